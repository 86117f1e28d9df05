/*
 * Shows a money-flow ranking screen with seven tabs: my stocks, hs, cyb, kcb, industry, concept
 * and area. Each tab has its own ListView, adapter, column header, load-more footer and a parallel
 * set of sort, page, loading-more and requesting fields. A tab switch attaches that tab's header
 * to the shared horizontally scrolling title bar and shows its list. It then calls requestData,
 * which builds a query string from the tab's state and sends it through the CMarketCallCenter
 * singleton with this activity as the callback. The matching complete callback replaces or appends
 * rows, updates the footer from the returned page count and shows or hides the shared no-data
 * layout. A failure, or onPause, rolls back a pending page increment so the same page is asked for
 * again.
 */
package com.tencent.portfolio.market;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.control.GroupPagerSlidingTabStrip;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.market.data.CHSDaPanGaiLianHangYeDataInfo;
import com.tencent.portfolio.market.data.CHSDaPanHSStockDataInfo;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.GlobalCacheServiceImpl;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.SocialListViewFooterView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

/**
 * Implements one callback interface per tab, so CMarketCallCenter delivers each tab's response
 * straight to the matching method here. The refresh-button and header-click interfaces feed reload
 * and re-sort actions into the same requestData path. All per-tab state lives in parallel fields
 * indexed by currentTab rather than in separate objects. Any change to one tab's handling usually
 * has to be repeated in the six sibling blocks.
 */
public class DaPanMoneyFlowsActivity extends TPBaseActivity
        implements RefreshButton.CRefreshButtonOnClickListener, CDaPanMoneyFlowListViewHeader.OnTitleItemClickListener,
        CMarketCallCenter.CDaPanMoneyFlowsCybStockListCallback,
        CMarketCallCenter.CDaPanMoneyFlowsHSAreaListCallback,
        CMarketCallCenter.CDaPanMoneyFlowsHSConceptListCallback,
        CMarketCallCenter.CDaPanMoneyFlowsHSIndustryListCallback,
        CMarketCallCenter.CDaPanMoneyFlowsHSStockListCallback,
        CMarketCallCenter.CDaPanMoneyFlowsKcbStockListCallback,
        CMarketCallCenter.CDaPanMoneyFlowsMyStockListCallback {
    /**
     * Intent extra whose value picks the starting tab in onCreate and the default board sort
     * column in initHeaders. onCreate maps HS_STOCK to tab 1, CYB_STOCK to 2, KCB_STOCK to 3,
     * HS_BLOCK to 4, HS_CONCEPT to 5 and HS_AREA to 6. A missing value, or one matching none of
     * these, leaves tab 0 selected.
     */
    public static final String INTENT_PARAM_TAB = "tab";
    public static final String INTENT_PARAM_TAB_HS_BLOCK = "HS_BLOCK";
    public static final String INTENT_PARAM_TAB_HS_STOCK = "HS_STOCK";
    public static final String INTENT_PARAM_TAB_HS_CONCEPT = "HS_CONCEPT";
    public static final String INTENT_PARAM_TAB_HS_AREA = "HS_AREA";
    public static final String INTENT_PARAM_TAB_KCB_STOCK = "KCB_STOCK";
    public static final String INTENT_PARAM_TAB_CYB_STOCK = "CYB_STOCK";
    public static final String INTENT_PARAM_TAB_MY_STOCK = "MY_STOCK";
    /**
     * Intent extra holding a board code. It is stored in ptCode, handed to the industry, concept
     * and area adapters as their selected code, and used once to scroll the first of those lists
     * that loads to the matching row.
     */
    public static final String INTENT_PARAM_PT_CODE = "pt_code";
    private String ptCode;

    /**
     * Index of the visible tab: 0 my stocks, 1 hs, 2 cyb, 3 kcb, 4 industry, 5 concept, 6 area.
     * Every switch statement in this class, getTabList and the tab titles in initTabs use this
     * same order.
     */
    private int currentTab = 0;
    /**
     * Tab that was visible before the latest switch; switchTabView uses it to find and hide the
     * previous list.
     */
    private int lastTab = 0;
    /**
     * Loaded from shared preferences before initViews runs. While it is true, initViews measures
     * columnWidth and the first non-empty my-stock response plays the header hint animation. After
     * that animation it is set to false and persisted, so the animation is shown only once.
     */
    private boolean isFirstEnter;
    /**
     * Shared by the industry, concept and area lists. Once any of them has been scrolled to the
     * ptCode row, the next responses for all three lists keep their scroll position.
     */
    private boolean hasSetSelection;

    // 所有listview的父布局
    private ViewGroup mainLayout = null;
    // 无数据时显示的布局
    private LinearLayout noDataLayout = null;
    // 头部导航刷新按钮
    private RefreshButton refreshButton = null;
    // 头部导航过滤条件显示栏一些控件
    private TextView titleLeftTypeText = null;

    /**
     * Tip with an add-stock link, shown instead of the my-stock list when the system group holds
     * no A-share stock. switchTabView hides it on every switch, and updateMyStockVisibility shows
     * it again when needed.
     */
    private View myGroupEmptyView;
    // 头部过滤指标滚动布局
    private ObserverHScrollView titleScrollView;
    /**
     * Tab strip backed by a ViewPager that holds no page views; its page-selected callback is what
     * turns a tab tap into setCurrentTab.
     */
    private GroupPagerSlidingTabStrip tabStrip;

    /**
     * One column header per tab. Only the header for the current tab is attached to
     * titleScrollView at a time, and every header reports column taps back to this activity
     * through onTitleItemClicked.
     */
    private CDaPanMoneyFlowListViewHeader myStockHeader;
    private CDaPanMoneyFlowListViewHeader hsStockHeader;
    private CDaPanMoneyFlowListViewHeader kcbStockHeader;
    private CDaPanMoneyFlowListViewHeader cybStockHeader;
    private CDaPanMoneyFlowListViewHeader industryHeader;
    private CDaPanMoneyFlowListViewHeader conceptHeader;
    private CDaPanMoneyFlowListViewHeader areaHeader;


    // 自选股
    private ListView myStockList;
    /**
     * The four stock tabs share CHSDaPanHSStockAdapter. All adapters are constructed with the same
     * title layout and an empty list, so their counts stay 0 until a first response arrives.
     */
    private CHSDaPanHSStockAdapter myStockAdapter;
    /**
     * Rows from every my-stock page loaded so far. The first callback creates the list; a
     * non-append response clears and refills it. fillMyStockRange reads it to build the list
     * handed to the detail page.
     */
    private ArrayList<CHSDaPanHSStockDataInfo.DataBeanX.CHSDaPanHSStockData> myStockData = null;
    private ListViewOnTouchListener myStockTouchListener;
    private SocialListViewFooterView myStockFooter;
    /**
     * Second footer for the my-stock list; addMyStockFooter attaches it in place of the loading
     * footer once the last page has arrived.
     */
    private View myGroupFooterView;
    // 沪深市场
    private ListView hsStockList;
    private CHSDaPanHSStockAdapter hsStockAdapter;
    private ArrayList<CHSDaPanHSStockDataInfo.DataBeanX.CHSDaPanHSStockData> hsStockData = null;
    private ListViewOnTouchListener hsStockTouchListener;
    private SocialListViewFooterView hsStockFooter;
    // 科创板
    private ListView kcbStockList;
    private CHSDaPanHSStockAdapter kcbStockAdapter;
    private ArrayList<CHSDaPanHSStockDataInfo.DataBeanX.CHSDaPanHSStockData> kcbStockData = null;
    private ListViewOnTouchListener kcbTouchListener;
    private SocialListViewFooterView kcbFooter;
    // 创业板
    private ListView cybStockList;
    private CHSDaPanHSStockAdapter cybStockAdapter;
    private ArrayList<CHSDaPanHSStockDataInfo.DataBeanX.CHSDaPanHSStockData> cybStockData = null;
    private ListViewOnTouchListener cybTouchListener;
    private SocialListViewFooterView cybFooter;

    // 行业
    private ListView industryList;
    /**
     * The industry, concept and area tabs use CHSDaPanHSIndustryAndConceptAdapter over
     * GaiLianHangYeData rows. The adapter also receives ptCode as its selected code on every
     * response.
     */
    private CHSDaPanHSIndustryAndConceptAdapter industryAdapter;
    /**
     * Null until the first industry response creates it; the industry click listener converts this
     * whole list when a row is tapped.
     */
    private ArrayList<CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData> industryData = null;
    private ListViewOnTouchListener industryTouchListener;
    private SocialListViewFooterView industryFooter;
    // 概念
    private ListView conceptList;
    private CHSDaPanHSIndustryAndConceptAdapter conceptAdapter;
    private ArrayList<CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData> conceptData = null;
    private ListViewOnTouchListener conceptTouchListener;
    private SocialListViewFooterView conceptFooter;
    // 地区
    private ListView areaList;
    private CHSDaPanHSIndustryAndConceptAdapter areaAdapter;
    private ArrayList<CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData> areaData = null;
    private ListViewOnTouchListener areaTouchListener;
    private SocialListViewFooterView areaFooter;

    /* 各listview的排序字段 */
    private String myStockSortKey = "zx";
    /**
     * Sent as the o= parameter together with the sort key above. "1" is the starting value, and
     * onTitleItemClicked later stores "0" or "1" depending on the tapped direction.
     */
    private String myStockSortOrder = "1";
    /**
     * One-based page sent as p=. loadMoreMyStock increments it before requesting; a failure or
     * onPause during a load-more steps it back, and refresh, re-sort or the label reset set it to
     * 1.
     */
    private int myStockPage = 1;
    /**
     * True from loadMoreMyStock until the response, failure or pause. The complete callback reads
     * it to append rows instead of replacing them, and the failure and pause paths use it to undo
     * the page increment.
     */
    private boolean myStockLoadingMore = false;
    /**
     * Set by requestData and cleared by the response, the failure or onPause. The scroll listener
     * checks it so a second load-more is not sent while a request is still pending.
     */
    private boolean myStockRequesting = false;

    /**
     * Starting sort key for the hs tab; it matches column 0 (zllr), which initHeaders highlights
     * on hsStockHeader.
     */
    private String hsSortKey = "zllr";
    private String hsSortOrder = "1";
    private int hsPage = 1;
    private boolean hsLoadingMore = false;
    private boolean hsRequesting = false;

    /**
     * The kcb and cyb tabs start sorted by zljlr, the key of column 2 that initHeaders highlights
     * on both headers.
     */
    private String kcbSortKey = "zljlr";
    private String kcbSortOrder = "1";
    private int kcbPage = 1;
    private boolean kcbLoadingMore = false;
    private boolean kcbRequesting = false;

    private String cybSortKey = "zljlr";
    private String cybSortOrder = "1";
    private int cybPage = 1;
    private boolean cybLoadingMore = false;
    private boolean cybRequesting = false;

    /**
     * Starting key zllr matches column 0 of industryHeader. initHeaders switches both this key and
     * the highlighted column to zljlr when the intent opened the HS_BLOCK tab.
     */
    private String industrySortKey = "zllr";
    private String industrySortOrder = "1";
    private int industryPage = 1;
    private boolean industryLoadingMore = false;
    private boolean industryRequesting = false;

    /**
     * Starting key for the concept tab; initHeaders changes it to zljlr when the intent opened
     * HS_CONCEPT. Concept requests send only this key and the order, with no page.
     */
    private String conceptSortKey = "zllr";
    private String conceptSortOrder = "1";
    private int conceptPage = 1;
    private boolean conceptLoadingMore = false;
    private boolean conceptRequesting = false;

    /**
     * Starting key for the area tab; initHeaders changes it to zljlr when the intent opened
     * HS_AREA. Area requests send only this key and the order, with no page.
     */
    private String areaSortKey = "zllr";
    private String areaSortOrder = "1";
    private int areaPage = 1;
    private boolean areaLoadingMore = false;
    private boolean areaRequesting = false;

    /**
     * Per-list scroll state written by the scroll listeners: true during a fling or a
     * finger-driven scroll, false at idle. Each value is copied into the matching
     * ListViewOnTouchListener so taps made during a scroll are ignored.
     */
    private boolean scrollingMyStock = false;
    private boolean scrollingHsStock = false;
    private boolean scrollingIndustry = false;
    private boolean scrollingConcept = false;
    private boolean scrollingArea = false;
    private boolean scrollingKcb = false;
    private boolean scrollingCyb = false;

    /**
     * One fifteenth of the my-stock header width, read after layout, and only when isFirstEnter
     * was true in initViews. It sets how far the first-entry hint animation scrolls the title bar.
     */
    private int columnWidth;

    /**
     * Cleared in onCreate while the intent selects the starting tab, so that a tab switch made
     * during that window does not send a click report from switchTabView.
     */
    private boolean reportEnabled = true;

    /**
     * Passes title bar touches into the title scroll view's own onTouchEvent, and returns false so
     * the event is not marked as consumed by this listener.
     */
    private View.OnTouchListener titleTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            titleScrollView.onTouchEvent(event);
            return false;
        }
    };

    /**
     * Coordinates of the previous event seen by contentTouchListener. They are updated after every
     * event, so a move is compared with the last move rather than with the initial press.
     */
    private int touchDownX = 0;
    private int touchDownY = 0;
    private boolean horizontalDrag = false;
    /**
     * Classifies a gesture by its dominant axis. A move whose horizontal travel exceeds its
     * vertical travel is consumed. An up is consumed only if the gesture was a horizontal drag and
     * no list is scrolling. A press is never consumed.
     */
    private View.OnTouchListener contentTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean res = true;
            int touchX = (int) event.getX();
            int touchY = (int) event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    horizontalDrag = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: moving from (100,200) to (130,210) gives 30 > 10, so the gesture is
                    // a horizontal drag. Moving to (105,240) gives 5 < 40, so it is left
                    // unconsumed for vertical handling.
                    if (Math.abs(touchX - touchDownX) > Math.abs(touchY - touchDownY)) {
                        horizontalDrag = true;
                        res = true;
                    } else {
                        res = false;
                        horizontalDrag = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // If any list is still flinging or being dragged, the up is left unconsumed so
                    // that list can finish its own scroll.
                    if (horizontalDrag && !scrollingMyStock && !scrollingHsStock && !scrollingIndustry && !scrollingConcept && !scrollingArea && !scrollingKcb && !scrollingCyb) {
                        res = true;
                    } else {
                        res = false;
                    }
                    if (scrollingMyStock || scrollingHsStock || scrollingIndustry || scrollingConcept || scrollingArea || scrollingKcb || scrollingCyb) {
                        res = false;
                    }
                    break;
                // Any other action, such as cancel, is logged and left unconsumed.
                default:
                    QLog.dd("TAG", "");
                    res = false;
                    break;
            }

            touchDownX = touchX;
            touchDownY = touchY;
            if (!scrollingMyStock && !scrollingHsStock && !scrollingIndustry && !scrollingConcept && !scrollingArea && !scrollingKcb && scrollingCyb) {
                titleScrollView.onTouchEvent(event);
            }
            return res;
        }
    };
    /**
     * Starts paging when the my-stock list comes to rest. It loads more only at idle, and only
     * when the footer reports the last row in view, more pages remain and no my-stock request is
     * pending.
     */
    private AbsListView.OnScrollListener myStockScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (myStockAdapter != null && myStockFooter != null) {
                    if (myStockFooter.getIsVisiableItemEnd()) {
                        if (!myStockFooter.getIsAllItemsEnd()) {
                            if (!myStockRequesting) {
                                // The footer switches from its wording to the loading indicator
                                // before the request goes out, so the user sees loading while the
                                // next page is fetched.
                                myStockFooter.stopShowFooterWording();
                                myStockFooter.startShowFooterLoading();
                                loadMoreMyStock();
                            }
                        }
                    }
                }
            }
            // A fling or a finger scroll marks the list as scrolling, and idle clears it. The flag
            // is pushed to the touch listener, which then suppresses taps and stops forwarding
            // events to the title bar.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                scrollingMyStock = true;
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                scrollingMyStock = false;
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                scrollingMyStock = true;
            }
            if (myStockTouchListener != null) {
                myStockTouchListener.setScrolling(scrollingMyStock);
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Hands the visible range to the footer, which uses it to answer getIsVisiableItemEnd
            // at the next idle state.
            if (myStockFooter != null) {
                myStockFooter.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };
    /**
     * Same paging and scroll tracking as the my-stock listener, for the hs list, guarded by
     * hsRequesting and paging through loadMoreHsStock.
     */
    private AbsListView.OnScrollListener hsStockScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

                if (hsStockAdapter != null && hsStockFooter != null) {
                    if (hsStockFooter.getIsVisiableItemEnd()) {
                        if (!hsStockFooter.getIsAllItemsEnd()) {
                            if (!hsRequesting) {

                                hsStockFooter.stopShowFooterWording();
                                hsStockFooter.startShowFooterLoading();
                                loadMoreHsStock();
                            }
                        }
                    }
                }
            }

            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                scrollingHsStock = true;
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                scrollingHsStock = false;
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                scrollingHsStock = true;
            }

            if (hsStockTouchListener != null) {
                hsStockTouchListener.setScrolling(scrollingHsStock);
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            if (hsStockFooter != null) {
                hsStockFooter.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
            }

        }
    };
    /**
     * Same paging and scroll tracking for the kcb list, guarded by kcbRequesting and paging
     * through loadMoreKcb.
     */
    private AbsListView.OnScrollListener kcbScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

                if (kcbStockAdapter != null && kcbFooter != null) {
                    if (kcbFooter.getIsVisiableItemEnd()) {
                        if (!kcbFooter.getIsAllItemsEnd()) {
                            if (!kcbRequesting) {
                                kcbFooter.stopShowFooterWording();
                                kcbFooter.startShowFooterLoading();
                                loadMoreKcb();
                            }
                        }
                    }
                }
            }
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                scrollingKcb = true;
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                scrollingKcb = false;
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                scrollingKcb = true;
            }
            if (kcbTouchListener != null) {
                kcbTouchListener.setScrolling(scrollingKcb);
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (kcbFooter != null) {
                kcbFooter.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };
    /**
     * Same paging and scroll tracking for the cyb list, guarded by cybRequesting and paging
     * through loadMoreCyb.
     */
    private AbsListView.OnScrollListener cybScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

                if (cybStockAdapter != null && cybFooter != null) {
                    if (cybFooter.getIsVisiableItemEnd()) {
                        if (!cybFooter.getIsAllItemsEnd()) {
                            if (!cybRequesting) {
                                cybFooter.stopShowFooterWording();
                                cybFooter.startShowFooterLoading();
                                loadMoreCyb();
                            }
                        }
                    }
                }
            }
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                scrollingCyb = true;
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                scrollingCyb = false;
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                scrollingCyb = true;
            }
            if (cybTouchListener != null) {
                cybTouchListener.setScrolling(scrollingCyb);
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (cybFooter != null) {
                cybFooter.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };
    /**
     * Same paging and scroll tracking for the industry list. loadMoreIndustry raises industryPage,
     * but the industry query carries no page parameter.
     */
    private AbsListView.OnScrollListener industryScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

                if (industryAdapter != null && industryFooter != null) {
                    if (industryFooter.getIsVisiableItemEnd()) {
                        if (!industryFooter.getIsAllItemsEnd()) {
                            if (!industryRequesting) {

                                industryFooter.stopShowFooterWording();
                                industryFooter.startShowFooterLoading();
                                loadMoreIndustry();
                            }
                        }
                    }
                }
            }

            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                scrollingIndustry = true;
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                scrollingIndustry = false;
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                scrollingIndustry = true;
            }

            if (industryTouchListener != null) {
                industryTouchListener.setScrolling(scrollingIndustry);
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (industryFooter != null) {
                industryFooter.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };
    /**
     * Same paging and scroll tracking for the concept list, guarded by conceptRequesting and
     * paging through loadMoreConcept.
     */
    private AbsListView.OnScrollListener conceptScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

                if (conceptAdapter != null && conceptFooter != null) {
                    if (conceptFooter.getIsVisiableItemEnd()) {
                        if (!conceptFooter.getIsAllItemsEnd()) {
                            if (!conceptRequesting) {

                                conceptFooter.stopShowFooterWording();
                                conceptFooter.startShowFooterLoading();
                                loadMoreConcept();
                            }
                        }
                    }
                }
            }

            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                scrollingConcept = true;
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                scrollingConcept = false;
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                scrollingConcept = true;
            }

            if (conceptTouchListener != null) {
                conceptTouchListener.setScrolling(scrollingConcept);
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            if (conceptFooter != null) {
                conceptFooter.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
            }

        }
    };
    /**
     * Same paging and scroll tracking for the area list, guarded by areaRequesting and paging
     * through loadMoreArea.
     */
    private AbsListView.OnScrollListener areaScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

                if (areaAdapter != null && areaFooter != null) {
                    if (areaFooter.getIsVisiableItemEnd()) {
                        if (!areaFooter.getIsAllItemsEnd()) {
                            if (!areaRequesting) {
                                areaFooter.stopShowFooterWording();
                                areaFooter.startShowFooterLoading();
                                loadMoreArea();
                            }
                        }
                    }
                }
            }
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                scrollingArea = true;
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                scrollingArea = false;
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                scrollingArea = true;
            }
            if (areaTouchListener != null) {
                areaTouchListener.setScrolling(scrollingArea);
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            if (areaFooter != null) {
                areaFooter.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
            }

        }
    };

    /**
     * Receives the list position of a tap that ListViewOnTouchListener has confirmed; each tab
     * supplies its own implementation below.
     */
    interface ListViewItemClickListener {
        void onItemClick(int position);
    }

    /******************* listview点击事件 begin *******************/
    ListViewItemClickListener industryItemClickListener = new ListViewItemClickListener() {
        // Opens the detail page for a tapped industry row. The whole industry list is converted to
        // BaseStockData entries of type BK and put in the global cache. Only the cache key and the
        // tapped position go into the bundle.
        @Override
        public void onItemClick(int position) {
            Bundle bundle = new Bundle();
            if (industryAdapter.getItem(position) != null) {
                ArrayList<BaseStockData> stockList = toStockList(industryData);
                // The key is the list's hashCode as a string. ArrayList.hashCode depends on the
                // element values, so the same rows give the same key, and the bundle carries this
                // key under simpledatalist_cache_key.
                GlobalCacheServiceImpl.getInstance().put(industryData.hashCode() + "", stockList);
                bundle.putSerializable("simpledatalist_cache_key", industryData.hashCode() + "");
                bundle.putInt("current", position);
                RouterFactory.getInstance().jumpToSchemeWithBundle(DaPanMoneyFlowsActivity.this, "qqstock://StockDetail?", bundle);
            }

        }
    };
    /**
     * Same cached-list route as the industry listener, built from the concept rows.
     */
    ListViewItemClickListener conceptItemClickListener = new ListViewItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Bundle bundle = new Bundle();

            if (conceptAdapter.getItem(position) != null) {
                ArrayList<BaseStockData> stockList = toStockList(conceptData);
                GlobalCacheServiceImpl.getInstance().put(conceptData.hashCode() + "", stockList);
                bundle.putSerializable("simpledatalist_cache_key", conceptData.hashCode() + "");
                bundle.putInt("current", position);
                RouterFactory.getInstance().jumpToSchemeWithBundle(DaPanMoneyFlowsActivity.this, "qqstock://StockDetail?", bundle);
            }
        }
    };
    /**
     * Same cached-list route as the industry listener, built from the area rows.
     */
    ListViewItemClickListener areaItemClickListener = new ListViewItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Bundle bundle = new Bundle();
            if (areaAdapter.getItem(position) != null) {
                ArrayList<BaseStockData> stockList = toStockList(areaData);
                GlobalCacheServiceImpl.getInstance().put(areaData.hashCode() + "", stockList);
                bundle.putSerializable("simpledatalist_cache_key", areaData.hashCode() + "");
                bundle.putInt("current", position);
                RouterFactory.getInstance().jumpToSchemeWithBundle(DaPanMoneyFlowsActivity.this, "qqstock://StockDetail?", bundle);
            }
        }
    };
    /**
     * Buffer reused by the four stock-tab click listeners. Each fill call clears and refills it
     * just before it is put into the bundle.
     */
    private ArrayList<BaseStockData> stockList = new ArrayList<>();
    /**
     * Unlike the board tabs, the stock tabs put a list into the bundle directly. That list holds
     * at most 201 codes around the tapped row, and current is the tapped stock's index inside this
     * window.
     */
    ListViewItemClickListener myStockItemClickListener = new ListViewItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Example: a tap at position 150 in 400 rows fills rows 50 to 250, and current becomes
            // 100.
            int current = fillMyStockRange(stockList, position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("simpledatalist", stockList);
            bundle.putInt("current", current);
            RouterFactory.getInstance().jumpToSchemeWithBundle(DaPanMoneyFlowsActivity.this, "qqstock://StockDetail?", bundle);
        }
    };

    /**
     * Same windowed list as the my-stock listener, taken from hsStockData.
     */
    ListViewItemClickListener hsStockItemClickListener = new ListViewItemClickListener() {
        @Override
        public void onItemClick(int position) {
            int current = fillHsStockRange(stockList, position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("simpledatalist", stockList);
            bundle.putInt("current", current);
            RouterFactory.getInstance().jumpToSchemeWithBundle(DaPanMoneyFlowsActivity.this, "qqstock://StockDetail?", bundle);
        }
    };

    /**
     * Same windowed list as the my-stock listener, taken from kcbStockData.
     */
    ListViewItemClickListener kcbItemClickListener = new ListViewItemClickListener() {
        @Override
        public void onItemClick(int position) {
            int current = fillKcbStockRange(stockList, position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("simpledatalist", stockList);
            bundle.putInt("current", current);
            RouterFactory.getInstance().jumpToSchemeWithBundle(DaPanMoneyFlowsActivity.this, "qqstock://StockDetail?", bundle);
        }
    };

    /**
     * Same windowed list as the my-stock listener, taken from cybStockData.
     */
    ListViewItemClickListener cybItemClickListener = new ListViewItemClickListener() {
        @Override
        public void onItemClick(int position) {
            int current = fillCybStockRange(stockList, position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("simpledatalist", stockList);
            bundle.putInt("current", current);
            RouterFactory.getInstance().jumpToSchemeWithBundle(DaPanMoneyFlowsActivity.this, "qqstock://StockDetail?", bundle);
        }
    };

    /******************* listview点击事件 end *******************/
    class ListViewOnTouchListener implements View.OnTouchListener {

        /**
         * Rows under the finger at press and at release, or -1 when the point is not over a row. A
         * tap counts only when both positions match and are not -1.
         */
        int downPosition = -1;
        int upPosition = -1;
        /**
         * Coordinates of the previous event, so each move is measured against the last event
         * rather than the press point.
         */
        private int lastX = 0;
        private int lastY = 0;
        /**
         * True when the latest move was mostly horizontal; cleared on press and by any mostly
         * vertical move.
         */
        private boolean horizontalMove;
        private ListView listView;
        /**
         * Mirrors the owning scroll listener's flag. While it is true, taps are not reported and
         * events are not forwarded to the title bar.
         */
        private boolean scrolling;
        ListViewItemClickListener itemClickListener;

        /**
         * Binds one list and its tab's click handler; both are used only when a release arrives.
         */
        public ListViewOnTouchListener(ListView list, ListViewItemClickListener itemClickListener) {
            super();
            this.listView = list;
            this.itemClickListener = itemClickListener;
        }

        public void setScrolling(boolean scrolling) {
            this.scrolling = scrolling;
        }

        /**
         * Turns raw touches on a list into either a sideways column scroll or a row tap. A press
         * returns false so the ListView begins its own handling. A mostly horizontal move returns
         * true so the list does not also scroll vertically.
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            boolean res = false;

            int touchX = (int) event.getX();
            int touchY = (int) event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // pointToPosition returns -1 when the press lands outside any row.
                    downPosition = this.listView.pointToPosition(touchX, touchY);
                    horizontalMove = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(touchX - lastX) > Math.abs(touchY - lastY)) {
                        horizontalMove = true;
                        res = true;

                    } else {
                        res = false;
                        horizontalMove = false;
                    }
                    break;
                // On release, a horizontal gesture is passed to the list so it can end its touch
                // state, and is then consumed. Otherwise, a press and release on the same row
                // while idle is forwarded and reported as a tap at that position.
                case MotionEvent.ACTION_UP:
                    upPosition = this.listView.pointToPosition(touchX, touchY);
                    if (horizontalMove && !scrolling) {
                        listView.onTouchEvent(event);
                        res = true;


                    } else if (!scrolling && downPosition == upPosition && downPosition != -1) {
                        listView.onTouchEvent(event);
                        itemClickListener.onItemClick(upPosition);
                    }
                    break;
            }
            lastX = touchX;
            lastY = touchY;
            // While the list is idle, every event is also fed to the title scroll view. This is
            // how sideways swipes over the rows move the header columns.
            if (!scrolling) {
                titleScrollView.onTouchEvent(event);
            }
            return res;
        }
    }

    /******************** activity生命周期函数重写 begin ************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The first-entry flag must be read before initViews, which measures
        // columnWidth only when the flag is set. The views must exist before the intent can select
        // a tab.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_da_pan_money_flows);
        loadFirstEnterFlag();
        initViews();
        // With no extras the screen stays on tab 0. ptCode is read only from these extras, so
        // without them it stays null and findIndexByCode returns 0.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            String tab = data.getString(INTENT_PARAM_TAB);
            ptCode = data.getString(INTENT_PARAM_PT_CODE);
            // 按参数切换标签时不上报点击
            reportEnabled = false;
            if (INTENT_PARAM_TAB_HS_STOCK.equals(tab)) {
                tabStrip.setCurrentTab(1);
            } else if (INTENT_PARAM_TAB_HS_BLOCK.equals(tab)) {
                tabStrip.setCurrentTab(4);
            } else if (INTENT_PARAM_TAB_HS_CONCEPT.equals(tab)) {
                tabStrip.setCurrentTab(5);
            } else if (INTENT_PARAM_TAB_HS_AREA.equals(tab)) {
                tabStrip.setCurrentTab(6);
            } else if (INTENT_PARAM_TAB_KCB_STOCK.equals(tab)) {
                tabStrip.setCurrentTab(3);
            } else if (INTENT_PARAM_TAB_CYB_STOCK.equals(tab)) {
                tabStrip.setCurrentTab(2);
            }
            // Re-enabled right after selecting the tab, so later user taps on tabs are reported
            // again.
            reportEnabled = true;
        }
    }


    @Override
    protected void onResume() {
        // Only the my-stock tab reloads on every resume. It first re-checks whether the system
        // group holds an A-share stock; the other tabs load when first shown or when refreshed.
        super.onResume();
        if (currentTab == 0) {
            updateMyStockVisibility();
            requestData();
        }
    }
    @Override
    protected void onPause() {
        // Cancels every tab's in-flight request and clears all requesting flags, so the next
        // scroll, refresh or tab switch can send a request again.
        CMarketCallCenter.getInstance().cancelMyStockFlow();
        CMarketCallCenter.getInstance().cancelHsStockFlow();
        CMarketCallCenter.getInstance().cancelHsIndustryFlow();
        CMarketCallCenter.getInstance().cancelHsConceptFlow();
        CMarketCallCenter.getInstance().cancelHsAreaFlow();
        CMarketCallCenter.getInstance().cancelKcbFlow();
        CMarketCallCenter.getInstance().cancelCybFlow();
        myStockRequesting = false;
        hsRequesting = false;
        kcbRequesting = false;
        cybRequesting = false;
        industryRequesting = false;
        conceptRequesting = false;
        areaRequesting = false;
        // A cancelled load-more never delivered its page, so the increment made by loadMore is
        // undone and the footer goes back to its wording. Example: page 3 was requested from page
        // 2, so the counter returns to 2 and the next idle scroll at the bottom asks for 3 again.
        if (myStockLoadingMore) {
            myStockPage--;
            myStockLoadingMore = false;
            resetLoadMoreFooter(myStockFooter);
        }
        if (hsLoadingMore) {
            hsPage--;
            hsLoadingMore = false;
            resetLoadMoreFooter(hsStockFooter);
        }
        if (kcbLoadingMore) {
            kcbPage--;
            kcbLoadingMore = false;
            resetLoadMoreFooter(kcbFooter);
        }
        if (cybLoadingMore) {
            cybPage--;
            cybLoadingMore = false;
            resetLoadMoreFooter(cybFooter);
        }
        if (industryLoadingMore) {
            industryPage--;
            industryLoadingMore = false;
            resetLoadMoreFooter(industryFooter);
        }
        if (conceptLoadingMore) {
            conceptPage--;
            conceptLoadingMore = false;
            resetLoadMoreFooter(conceptFooter);
        }
        if (areaLoadingMore) {
            areaPage--;
            areaLoadingMore = false;
            resetLoadMoreFooter(areaFooter);
        }
        super.onPause();
    }

    /**
     * Marks the footer as not at the end and replaces its loading indicator with wording, so a
     * later idle scroll at the bottom can retry. The footer must not be null.
     */
    private void resetLoadMoreFooter(SocialListViewFooterView footer) {
        footer.setIsAllItemsEnd(false);
        footer.stopShowFooterLoading();
        footer.startShowFooterWording(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Closes the activity on Back when the base class's isValidKeyUp accepts the key. Every other
     * key, and a rejected Back, is reported as not handled.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean bHandled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
                    closeActivity();
                    bHandled = true;
                }

            }
            break;
            default:
                break;
        }
        return bHandled;
    }


    /**
     * Reads the first-entry flag from the shared app preferences, defaulting to true when the key
     * has never been written.
     */
    private void loadFirstEnterFlag() {
        SharedPreferences sp = PConfigurationCore.sSharedPreferences;
        isFirstEnter = sp.getBoolean("is_first_enter_da_pan_activity", true);
    }

    /**
     * Finds the layout views and builds the empty-state tip, the tabs, the seven headers, adapters
     * and lists, and the footers, then wires their listeners. It sends no request. Headers must be
     * created before initHeaders, and adapters before the lists they are set on.
     */
    private void initViews() {
        CommonPtrFrameLayout commonPtrFrameLayout = findViewById(R.id.da_pan_money_flows_refresh_layout);
        commonPtrFrameLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
            }
        });
        CommonRefreshHeader ptrHeader = new CommonRefreshHeader(this);
        ptrHeader.setLastUpdateTimeRelateObject(this);
        // 返回按钮
        ImageView backImgView = findViewById(R.id.da_pan_money_flows_back_btn);

        backImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        // 刷新按钮
        refreshButton = findViewById(R.id.da_pan_money_flows_refresh_btn);
        if (refreshButton != null) {
            refreshButton.setRefreshButtonOnClickListener(this);
        }

        mainLayout = findViewById(R.id.da_pan_money_flows_main_layout);
        noDataLayout = findViewById(R.id.daPanMoneyFlowsNoDataLayout);
        myGroupEmptyView = findViewById(R.id.daPanMoneyFlowsMyGroupEmpty);
        // The first ten characters take the skin text color. Indices 14 to 16, the last two
        // characters, become a link that opens stock search.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("自选中还没有沪深A股，现在去添加");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.my_groups_auto_group_content1_text_color)), 0, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                goToStockSearch();
            }
        }, 14, 16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // This UnderlineSpan subclass sets a fixed blue color on the link range and turns the
        // underline off.
        spannableStringBuilder.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FF197de9"));
                ds.setUnderlineText(false);
            }
        }, 14, 16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        TextView myGroupEmptyTips = findViewById(R.id.daPanMoneyFlowsMyGroupEmptyTips);
        myGroupEmptyTips.setText(spannableStringBuilder);
        // LinkMovementMethod is what lets the ClickableSpan receive taps inside the TextView.
        myGroupEmptyTips.setMovementMethod(LinkMovementMethod.getInstance());
        initTabs();
        // 指标栏
        RelativeLayout titleLeftLayout = findViewById(R.id.da_pan_money_flows_title_left_layout);
        titleLeftTypeText = findViewById(R.id.da_pan_money_flows_title_left_type_name_txt);
        // Only onTitleItemClicked on tab 0 sets this label text. Tapping the label while it shows
        // that text restores the zx order "1" from page 1, clears the header highlight and
        // reloads; any other text is ignored.
        titleLeftTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("按自选排序".equals(titleLeftTypeText.getText())) {
                    myStockSortKey = "zx";
                    myStockSortOrder = "1";
                    // The old my-stock request is cancelled before the page is reset, so its
                    // response does not arrive after the new sort has been applied.
                    CMarketCallCenter.getInstance().cancelMyStockFlow();
                    myStockPage = 1;
                    titleLeftTypeText.setText("沪深股票");
                    myStockHeader.resetSelectedIndicator();
                    requestData();
                }
            }
        });
        titleLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        titleScrollView = findViewById(R.id.titleHorizontalScrollView);
        titleScrollView.setFocusable(true);
        titleScrollView.setClickable(true);
        titleScrollView.setOnTouchListener(titleTouchListener);

        myStockHeader = new CDaPanMoneyFlowListViewHeader(this, null);
        hsStockHeader = new CDaPanMoneyFlowListViewHeader(this, null);
        industryHeader = new CDaPanMoneyFlowListViewHeader(this, null);
        conceptHeader = new CDaPanMoneyFlowListViewHeader(this, null);
        areaHeader = new CDaPanMoneyFlowListViewHeader(this, null);
        kcbStockHeader = new CDaPanMoneyFlowListViewHeader(this, null);
        cybStockHeader = new CDaPanMoneyFlowListViewHeader(this, null);

        initHeaders();

        // Only the my-stock header is attached at start, matching tab 0; switchTabView replaces it
        // on each tab switch.
        titleScrollView.addView(myStockHeader);

        myStockHeader.setOnTitleItemClickListener(this);
        hsStockHeader.setOnTitleItemClickListener(this);
        industryHeader.setOnTitleItemClickListener(this);
        conceptHeader.setOnTitleItemClickListener(this);
        areaHeader.setOnTitleItemClickListener(this);
        kcbStockHeader.setOnTitleItemClickListener(this);
        cybStockHeader.setOnTitleItemClickListener(this);

        LinearLayout layout = findViewById(R.id.da_pan_money_flows_title_layout);


        // Every adapter starts with an empty list, so updateEmptyView and the count checks in
        // switchTabView see 0 until data arrives. The kcb and cyb adapters are told apart by two
        // boolean flags that are passed in opposite order.
        myStockAdapter = new CHSDaPanHSStockAdapter(this, layout, new ArrayList<CHSDaPanHSStockDataInfo.DataBeanX.CHSDaPanHSStockData>());
        hsStockAdapter = new CHSDaPanHSStockAdapter(this, layout, new ArrayList<CHSDaPanHSStockDataInfo.DataBeanX.CHSDaPanHSStockData>());
        kcbStockAdapter = new CHSDaPanHSStockAdapter(this, layout, new ArrayList<CHSDaPanHSStockDataInfo.DataBeanX.CHSDaPanHSStockData>(), true, false);
        cybStockAdapter = new CHSDaPanHSStockAdapter(this, layout, new ArrayList<CHSDaPanHSStockDataInfo.DataBeanX.CHSDaPanHSStockData>(), false, true);
        industryAdapter = new CHSDaPanHSIndustryAndConceptAdapter(this, layout, new ArrayList<CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData>());
        conceptAdapter = new CHSDaPanHSIndustryAndConceptAdapter(this, layout, new ArrayList<CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData>());
        areaAdapter = new CHSDaPanHSIndustryAndConceptAdapter(this, layout, new ArrayList<CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData>());

        myStockList = findViewById(R.id.daPanMoneyFlowsMyStockList);
        // Adds and removes a placeholder footer around setAdapter, so the list wraps its adapter
        // with footer support. addMyStockFooter later swaps footers on this list after the adapter
        // is already set.
        View placeholderFooter = new View(this);
        myStockList.addFooterView(placeholderFooter);
        myStockList.setAdapter(myStockAdapter);
        myStockList.removeFooterView(placeholderFooter);
        myStockTouchListener = new ListViewOnTouchListener(myStockList, this.myStockItemClickListener);
        myStockList.setOnTouchListener(myStockTouchListener);
        myStockList.setOnScrollListener(myStockScrollListener);
        // 自选股列表底部布局
        myGroupFooterView = LayoutInflater.from(this).inflate(R.layout.acticity_da_pan_money_flows_my_group_footer, null);

        hsStockList = findViewById(R.id.daPanMoneyFlowsHSStockList);
        hsStockList.setAdapter(hsStockAdapter);
        hsStockTouchListener = new ListViewOnTouchListener(hsStockList, this.hsStockItemClickListener);
        hsStockList.setOnTouchListener(hsStockTouchListener);
        hsStockList.setOnScrollListener(hsStockScrollListener);

        kcbStockList = findViewById(R.id.daPanMoneyFlowsKcbStockList);
        kcbStockList.setAdapter(kcbStockAdapter);
        kcbTouchListener = new ListViewOnTouchListener(kcbStockList, this.kcbItemClickListener);
        kcbStockList.setOnTouchListener(kcbTouchListener);
        kcbStockList.setOnScrollListener(kcbScrollListener);

        cybStockList = findViewById(R.id.daPanMoneyFlowsCybStockList);
        cybStockList.setAdapter(cybStockAdapter);
        cybTouchListener = new ListViewOnTouchListener(cybStockList, this.cybItemClickListener);
        cybStockList.setOnTouchListener(cybTouchListener);
        cybStockList.setOnScrollListener(cybScrollListener);

        industryList = findViewById(R.id.daPanMoneyFlowsHSIndustryList);
        industryList.setAdapter(industryAdapter);
        industryTouchListener = new ListViewOnTouchListener(industryList, this.industryItemClickListener);
        industryList.setOnTouchListener(industryTouchListener);
        industryList.setOnScrollListener(industryScrollListener);

        conceptList = findViewById(R.id.daPanMoneyFlowsHSConceptList);
        conceptList.setAdapter(conceptAdapter);
        conceptTouchListener = new ListViewOnTouchListener(conceptList, this.conceptItemClickListener);
        conceptList.setOnTouchListener(conceptTouchListener);
        conceptList.setOnScrollListener(conceptScrollListener);

        areaList = findViewById(R.id.daPanMoneyFlowsHSAreaList);
        areaList.setAdapter(areaAdapter);
        areaTouchListener = new ListViewOnTouchListener(areaList, this.areaItemClickListener);
        areaList.setOnTouchListener(areaTouchListener);
        areaList.setOnScrollListener(areaScrollListener);

        // The footers exist from here on but are attached only by the add-footer methods after a
        // first non-empty response. The scroll listeners null-check them in case scrolling starts
        // earlier.
        myStockFooter = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterBlackInPanda);
        hsStockFooter = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterBlackInPanda);
        kcbFooter = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterBlackInPanda);
        cybFooter = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterBlackInPanda);
        industryFooter = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterBlackInPanda);
        conceptFooter = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterBlackInPanda);
        areaFooter = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterBlackInPanda);

        // The header width is known only after layout, so it is read in a posted runnable.
        // Example: a 1500 px header gives a columnWidth of 100.
        if (isFirstEnter) {
            titleScrollView.post(new Runnable() {
                @Override
                public void run() {
                    int w = myStockHeader.getWidth();
                    columnWidth = w / 15;
                }
            });
        }
    }

    /**
     * Reapplies the tab strip's normal and focused text colors after a skin change, because
     * initTabs set them as fixed values.
     */
    @Override
    public void onThemeUpdate() {
        super.onThemeUpdate();

        tabStrip.setTextColor(SkinResourcesUtils.getColor(R.color.my_groups_tab_indicator_text_normal_color));
        tabStrip.setTextFocusColor(DesignSpecificationColorUtil.getColor(TPColor.Blue));
    }

    /**
     * Shows the my-stock list when the system group holds at least one stock whose isHSGP_A is
     * true, and the add-stock tip otherwise. A null system group counts as having none.
     */
    private void updateMyStockVisibility() {
        PortfolioGroupData systemGroup = MyGroupsLogic.INSTANCE.getSystemGroup();
        boolean hasA = false;
        if (systemGroup != null) {
            for (PortfolioGroupItem item : systemGroup.mGroupItems) {
                if (item.mStock.isHSGP_A()) {
                    hasA = true;
                    break;
                }
            }
        }
        if (hasA) {
            if (myStockList != null) {
                myStockList.setVisibility(View.VISIBLE);
            }
            if (myGroupEmptyView != null) {
                myGroupEmptyView.setVisibility(View.GONE);
            }
        } else {
            if (myStockList != null) {
                myStockList.setVisibility(View.GONE);
            }
            if (myGroupEmptyView != null) {
                myGroupEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens stock search through the router. The first group is preselected only when its id is
     * non-empty, and 102 is always passed as intent_from_path.
     */
    private void goToStockSearch() {
        Bundle bundle = new Bundle();
        String groupId = MyGroupsLogic.INSTANCE.getFirstGroupId();
        if (!TextUtils.isEmpty(groupId)) {
            bundle.putString("intent_select_group", groupId);
        }
        bundle.putInt("intent_from_path", 102);
        RouterFactory.getInstance().jumpToSchemeWithBundle(this, "qqstock://GotoStockSearch", bundle);
    }

    /**
     * The tab strip takes its titles from a ViewPager, so one is created but never added to the
     * layout. It provides seven titles in tab-index order, and only its page-selected callback is
     * used.
     */
    private void initTabs() {
        tabStrip = (GroupPagerSlidingTabStrip) findViewById(R.id.money_flows__indicator);
        tabStrip.setTextColor(SkinResourcesUtils.getColor(R.color.my_groups_tab_indicator_text_normal_color));
        tabStrip.setTextFocusColor(DesignSpecificationColorUtil.getColor(TPColor.Blue));
        ViewPager dummyPager = new ViewPager(this);
        String[] tabTitles = new String[]{"自选", "沪深市场", "创业板", "科创板", "行业", "概念", "地域"};
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }

            @Override
            public int getCount() {
                // Must equal the length of tabTitles, otherwise getPageTitle would read past the
                // end of the array.
                return 7;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        };
        dummyPager.setAdapter(adapter);
        tabStrip.setViewPager(dummyPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /******************** 各种listview回调点 begin ************************/
    /************** 自选 begin *************/
    @Override
    public void onDaPanMoneyFlowsMyStockListCallComplete(Object object, boolean ret) {


        // 填充数据到adapter中
        CHSDaPanHSStockDataInfo datainfo = (CHSDaPanHSStockDataInfo) object;
        // The response object is cast to the stock info type. The row list is created on first
        // use, then either extended (load more) or cleared and refilled, so a refresh or re-sort
        // replaces all earlier pages with the new page. Example: 20 rows plus a 20-row second page
        // gives 40 rows.
        if (myStockData == null) {
            myStockData = new ArrayList<>();
        }

        if (myStockLoadingMore) {
            if (datainfo.data != null && datainfo.data.data != null) {
                for (CHSDaPanHSStockDataInfo.DataBeanX.CHSDaPanHSStockData data : datainfo.data.data) {
                    myStockData.add(data);
                }
            }
        } else {
            // A missing data body on a fresh load leaves the list empty, which turns on the
            // no-data layout below.
            myStockData.clear();
            if (datainfo.data != null && datainfo.data.data != null) {
                for (CHSDaPanHSStockDataInfo.DataBeanX.CHSDaPanHSStockData data : datainfo.data.data) {
                    myStockData.add(data);
                }
            }
        }
        // Flags are cleared before the footer and empty-view updates, so the next idle scroll can
        // request another page.
        myStockLoadingMore = false;
        myStockAdapter.setDataList(myStockData);
        myStockAdapter.notifyDataSetChanged();
        myStockRequesting = false;
        // 第一次进入的列表第一次加载时滚动一下
        if (isFirstEnter && myStockAdapter.getCount() != 0) {
            // Scrolls the title bar right and back once, in 1500 ms, to hint that the columns
            // scroll. Example: with columnWidth 100, the offset is 50 at a quarter of the time,
            // peaks at 100 halfway, is 50 at three quarters and returns to 0 at the end.
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    float tempInterpolatedTime = interpolatedTime;
                    int curX;
                    // The rise and the fall meet at columnWidth when the interpolated time is 0.5,
                    // so the motion has no jump.
                    if (tempInterpolatedTime <= 0.5) {
                        curX = (int) (tempInterpolatedTime * columnWidth * 2);
                    } else {
                        curX = (int) (columnWidth * 2 - tempInterpolatedTime * columnWidth * 2);
                    }
                    titleScrollView.scrollTo(curX, 0);
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            animation.setDuration(1500);
            titleScrollView.startAnimation(animation);
            isFirstEnter = false;
            // Persisted at once, so a later launch of this screen skips both the column
            // measurement and this animation.
            PConfigurationCore.sSharedPreferences.edit().putBoolean("is_first_enter_da_pan_activity", false).apply();
        }
        // 更新刷新按钮
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        // 添加加载更多的footer，利用总页数算出是否还有更多
        if (datainfo.data != null) {
            // Without a data body the footer keeps its previous state, and there is no page count
            // to compare against.
            updateMyStockFooter(datainfo.data);
        }

        updateEmptyView();
    }
    /**
     * On failure a toast is shown and the request flag is cleared. A pending load-more is undone:
     * the page steps back and the footer shows its wording, so the same page is requested on the
     * next scroll to the bottom.
     */
    @Override
    public void onDaPanMoneyFlowsMyStockListFailed(int connectionCode, int requestCode, int errorCode, String errorMessage) {
        DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
        myStockRequesting = false;
        // 更新刷新按钮
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        updateEmptyView();
        // Runs after updateEmptyView, so the no-data layout reflects whatever rows were already
        // loaded before the failed page.
        if (myStockLoadingMore) {
            myStockFooter.setIsAllItemsEnd(false);
            myStockFooter.stopShowFooterLoading();
            myStockFooter.startShowFooterWording(false);
            myStockPage--;
            myStockLoadingMore = false;
        }
    }
    /************** 自选 end *************/

    /************** 沪深市场 begin *************/
    @Override
    public void onDaPanMoneyFlowsHSStockListCallComplete(Object object, boolean ret) {
        // 填充数据到adapter中
        CHSDaPanHSStockDataInfo datainfo = (CHSDaPanHSStockDataInfo) object;
        // Same replace-or-append handling as the my-stock callback, but without the first-entry
        // animation, using addAll for the hs rows.
        if (hsStockData == null) {
            hsStockData = new ArrayList<>();
        }

        // In append mode the new page's rows go after the existing ones, so list positions of
        // earlier rows stay the same.
        if (hsLoadingMore) {
            if (datainfo.data != null && datainfo.data.data != null) {
                hsStockData.addAll(datainfo.data.data);
            }
        } else {
            hsStockData.clear();
            if (datainfo.data != null && datainfo.data.data != null) {
                hsStockData.addAll(datainfo.data.data);
            }
        }
        hsLoadingMore = false;
        hsStockAdapter.setDataList(hsStockData);
        hsStockAdapter.notifyDataSetChanged();
        hsRequesting = false;
        // 更新刷新按钮
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        // 添加加载更多的footer，利用总页数算出是否还有更多
        if (datainfo.data != null) {
            updateHsStockFooter(datainfo.data);
        }
        updateEmptyView();
    }
    /**
     * Same failure handling as the my-stock tab for the hs list: toast, cleared flag, and rollback
     * of a pending page.
     */
    @Override
    public void onDaPanMoneyFlowsHSStockListFailed(int connectionCode, int requestCode, int errorCode, String errorMessage) {
        DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
        hsRequesting = false;
        // 更新刷新按钮
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        updateEmptyView();
        if (hsLoadingMore) {
            hsStockFooter.setIsAllItemsEnd(false);
            hsStockFooter.stopShowFooterLoading();
            hsStockFooter.startShowFooterWording(false);
            hsPage--;
            hsLoadingMore = false;
        }
    }
    /************** 沪深市场 end *************/
    /************** 科创板 begin *************/
    @Override
    public void onDaPanMoneyFlowsKcbStockListCallComplete(Object object, boolean ret) {
        // 填充数据到adapter中
        CHSDaPanHSStockDataInfo datainfo = (CHSDaPanHSStockDataInfo) object;
        // Same replace-or-append handling for the kcb rows; the footer compares the returned page
        // count with kcbPage.
        if (kcbStockData == null) {
            kcbStockData = new ArrayList<>();
        }

        if (kcbLoadingMore) {
            if (datainfo.data != null && datainfo.data.data != null) {
                kcbStockData.addAll(datainfo.data.data);
            }
        } else {
            kcbStockData.clear();
            if (datainfo.data != null && datainfo.data.data != null) {
                kcbStockData.addAll(datainfo.data.data);
            }
        }
        kcbLoadingMore = false;
        kcbStockAdapter.setDataList(kcbStockData);
        kcbStockAdapter.notifyDataSetChanged();
        kcbRequesting = false;
        // 更新刷新按钮
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        // 添加加载更多的footer，利用总页数算出是否还有更多
        if (datainfo.data != null) {
            updateKcbStockFooter(datainfo.data);
        }
        updateEmptyView();
    }
    /**
     * Same failure handling for the kcb list, including the rollback of kcbPage after a failed
     * load-more.
     */
    @Override
    public void onDaPanMoneyFlowsKcbStockListFailed(int connectionCode, int requestCode, int errorCode, String errorMessage) {
        DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
        kcbRequesting = false;
        // 更新刷新按钮
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        updateEmptyView();
        if (kcbLoadingMore) {
            kcbFooter.setIsAllItemsEnd(false);
            kcbFooter.stopShowFooterLoading();
            kcbFooter.startShowFooterWording(false);
            kcbPage--;
            kcbLoadingMore = false;
        }
    }
    /************** 科创板 end *************/
    /************** 创业板 begin *************/
    @Override
    public void onDaPanMoneyFlowsCybStockListCallComplete(Object object, boolean ret) {
        // 填充数据到adapter中
        CHSDaPanHSStockDataInfo datainfo = (CHSDaPanHSStockDataInfo) object;
        // Same replace-or-append handling for the cyb rows; the footer compares the returned page
        // count with cybPage.
        if (cybStockData == null) {
            cybStockData = new ArrayList<>();
        }

        if (cybLoadingMore) {
            if (datainfo.data != null && datainfo.data.data != null) {
                cybStockData.addAll(datainfo.data.data);
            }
        } else {
            cybStockData.clear();
            if (datainfo.data != null && datainfo.data.data != null) {
                cybStockData.addAll(datainfo.data.data);
            }
        }
        cybLoadingMore = false;
        cybStockAdapter.setDataList(cybStockData);
        cybStockAdapter.notifyDataSetChanged();
        cybRequesting = false;
        // 更新刷新按钮
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        // 添加加载更多的footer，利用总页数算出是否还有更多
        if (datainfo.data != null) {
            updateCybStockFooter(datainfo.data);
        }
        updateEmptyView();
    }
    /**
     * Same failure handling for the cyb list, including the rollback of cybPage after a failed
     * load-more.
     */
    @Override
    public void onDaPanMoneyFlowsCybStockListFailed(int connectionCode, int requestCode, int errorCode, String errorMessage) {
        DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
        cybRequesting = false;
        // 更新刷新按钮
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        updateEmptyView();
        if (cybLoadingMore) {
            cybFooter.setIsAllItemsEnd(false);
            cybFooter.stopShowFooterLoading();
            cybFooter.startShowFooterWording(false);
            cybPage--;
            cybLoadingMore = false;
        }
    }
    /************** 创业板 end *************/
    /************** 行业 begin *************/
    @Override
    public void onDaPanMoneyFlowsHSIndustryCallComplete(Object object, boolean ret) {
        // 填充数据到adapter中
        CHSDaPanGaiLianHangYeDataInfo datainfo = (CHSDaPanGaiLianHangYeDataInfo) object;
        // Board responses follow the stock pattern, and also pass ptCode to the adapter and may
        // scroll once to that board's row.
        if (industryData == null) {
            industryData = new ArrayList<>();
        }

        if (industryLoadingMore) {
            if (datainfo.data != null && datainfo.data.data != null) {
                industryData.addAll(datainfo.data.data);
            }
        } else {
            industryData.clear();

            if (datainfo.data != null && datainfo.data.data != null) {
                for (CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData data : datainfo.data.data) {
                    this.industryData.add(data);
                }
            }
        }
        industryLoadingMore = false;
        // ptCode is set again on each response, before the data, so the adapter can mark the
        // intent's board in the new rows.
        industryAdapter.setSelectedCode(ptCode);
        industryAdapter.setDataList(industryData);
        industryAdapter.notifyDataSetChanged();
        industryRequesting = false;
        // 更新刷新按钮
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        // 添加加载更多的footer，利用总页数算出是否还有更多
        if (datainfo.data != null) {
            updateIndustryFooter(datainfo.data);
        }
        updateEmptyView();
        // When the callback's ret flag is false and no board list has been positioned yet, the
        // list scrolls to the ptCode row. The selection is posted so it runs after the list has
        // laid out the new rows. With no matching code the position is 0.
        if (!ret) {
            if (!hasSetSelection) {
                final int pos = findIndexByCode(industryData, ptCode);
                industryList.post(new Runnable() {
                    @Override
                    public void run() {
                        industryList.setSelection(pos);
                        hasSetSelection = true;
                    }
                });
            }
        }
    }
    /**
     * Same failure handling for the industry list, including the rollback of industryPage after a
     * failed load-more.
     */
    @Override
    public void onDaPanMoneyFlowsHSIndustryListFailed(int connectionCode, int requestCode, int errorCode, String errorMessage) {
        DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
        industryRequesting = false;
        // 更新刷新按钮
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        updateEmptyView();
        if (industryLoadingMore) {
            industryFooter.setIsAllItemsEnd(false);
            industryFooter.stopShowFooterLoading();
            industryFooter.startShowFooterWording(false);
            industryPage--;
            industryLoadingMore = false;
        }
    }
    /************** 行业 end *************/
    /************** 概念 begin *************/
    @Override
    public void onDaPanMoneyFlowsHSConceptListCallComplete(Object object, boolean ret) {
        // 填充数据到adapter中
        CHSDaPanGaiLianHangYeDataInfo datainfo = (CHSDaPanGaiLianHangYeDataInfo) object;
        // Same replace-or-append handling as the industry callback, for concept rows.
        if (conceptData == null) {
            conceptData = new ArrayList<>();
        }

        if (conceptLoadingMore) {
            if (datainfo.data != null && datainfo.data.data != null) {
                conceptData.addAll(datainfo.data.data);
            }
        } else {
            conceptData.clear();
            if (datainfo.data != null && datainfo.data.data != null) {
                for (CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData data : datainfo.data.data) {
                    conceptData.add(data);
                }
            }
        }
        conceptLoadingMore = false;
        conceptAdapter.setSelectedCode(ptCode);
        conceptAdapter.setDataList(conceptData);
        conceptAdapter.notifyDataSetChanged();
        conceptRequesting = false;
        // 更新刷新按钮
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        // 添加加载更多的footer，利用总页数算出是否还有更多
        if (datainfo.data != null) {
            updateConceptFooter(datainfo.data);
        }
        updateEmptyView();
        // Same one-time scroll to the ptCode row as the industry callback. hasSetSelection is
        // shared, so only the first board list that loads is positioned.
        if (!ret && !hasSetSelection) {
            final int pos = findIndexByCode(conceptData, ptCode);
            conceptList.post(new Runnable() {
                @Override
                public void run() {
                    conceptList.setSelection(pos);
                    hasSetSelection = true;
                }
            });
        }
    }
    @Override
    public void onDaPanMoneyFlowsHSConceptListFailed(int connectionCode, int requestCode, int errorCode, String errorMessage) {
        DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
        conceptRequesting = false;
        // 更新刷新按钮
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        updateEmptyView();
        if (conceptLoadingMore) {
            conceptFooter.setIsAllItemsEnd(false);
            conceptFooter.stopShowFooterLoading();
            conceptFooter.startShowFooterWording(false);
            conceptPage--;
            conceptLoadingMore = false;
        }
    }
    /************** 概念 end *************/
    /************** 地域 begin *************/
    @Override
    public void onDaPanMoneyFlowsHSAreaListCallComplete(Object object, boolean ret) {
        // 填充数据到adapter中
        CHSDaPanGaiLianHangYeDataInfo datainfo = (CHSDaPanGaiLianHangYeDataInfo) object;
        // Same replace-or-append handling as the industry callback, for area rows.
        if (areaData == null) {
            areaData = new ArrayList<>();
        }

        if (areaLoadingMore) {
            if (datainfo.data != null && datainfo.data.data != null) {
                areaData.addAll(datainfo.data.data);
            }
        } else {
            areaData.clear();
            if (datainfo.data != null && datainfo.data.data != null) {
                for (CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData data : datainfo.data.data) {
                    areaData.add(data);
                }
            }
        }
        areaLoadingMore = false;
        areaAdapter.setSelectedCode(ptCode);
        areaAdapter.setDataList(areaData);
        areaAdapter.notifyDataSetChanged();
        areaRequesting = false;
        // 更新刷新按钮
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        // 添加加载更多的footer，利用总页数算出是否还有更多
        if (datainfo.data != null) {
            updateAreaFooter(datainfo.data);
        }
        updateEmptyView();
        // Same one-time, posted scroll to the ptCode row, with 0 used when the code is not found.
        if (!ret && !hasSetSelection) {
            final int pos = findIndexByCode(areaData, ptCode);
            areaList.post(new Runnable() {
                @Override
                public void run() {
                    areaList.setSelection(pos);
                    hasSetSelection = true;
                }
            });
        }
    }
    /**
     * Same failure handling for the area list, including the rollback of areaPage after a failed
     * load-more.
     */
    @Override
    public void onDaPanMoneyFlowsHSAreaListFailed(int connectionCode, int requestCode, int errorCode, String errorMessage) {
        DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
        areaRequesting = false;
        // 更新刷新按钮
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        updateEmptyView();

        if (areaLoadingMore) {
            areaFooter.setIsAllItemsEnd(false);
            areaFooter.stopShowFooterLoading();
            areaFooter.startShowFooterWording(false);
            areaPage--;
            areaLoadingMore = false;
        }
    }
    /************** 地域 end *************/
    @Override
    public boolean onRefreshButtonClick(View view) {
        // Resets only the current tab's page to 1 and reloads it; the sort key and order are kept.
        switch (currentTab) {
            case 0:
                myStockPage = 1;
                break;
            case 1:
                hsPage = 1;
                break;
            case 2:
                cybPage = 1;
                break;
            case 3:
                kcbPage = 1;
                break;
            case 4:
                industryPage = 1;
                break;
            case 5:
                conceptPage = 1;
                break;
            case 6:
                areaPage = 1;
                break;
            default:
                break;
        }
        requestData();
        // The refresh callback always returns false after requesting data.
        return false;
    }

    @Override
    public void onTitleItemClicked(CDaPanMoneyFlowListViewHeader header, int index, boolean ascending, String key) {
        // Applies a column tap to the current tab. It stores the key and order, cancels that tab's
        // request, restarts at page 1 and clears loadingMore, so the response replaces the list
        // instead of appending to it.
        switch (currentTab) {
            case 0:
                this.myStockSortKey = key;
                // An ascending sort maps to order "0", a descending one to "1".
                this.myStockSortOrder = ascending ? "0" : "1";
                CMarketCallCenter.getInstance().cancelMyStockFlow();
                myStockPage = 1;
                myStockLoadingMore = false;
                // Labels the my-stock list as column-sorted; tapping this label later restores the
                // default order.
                titleLeftTypeText.setText("按自选排序");
                break;
            case 1:
                this.hsSortKey = key;
                this.hsSortOrder = ascending ? "0" : "1";
                CMarketCallCenter.getInstance().cancelHsStockFlow();
                hsPage = 1;
                hsLoadingMore = false;
                break;
            case 2:
                this.cybSortKey = key;
                this.cybSortOrder = ascending ? "0" : "1";
                CMarketCallCenter.getInstance().cancelCybFlow();
                cybPage = 1;
                cybLoadingMore = false;
                break;
            case 3:
                this.kcbSortKey = key;
                this.kcbSortOrder = ascending ? "0" : "1";
                CMarketCallCenter.getInstance().cancelKcbFlow();
                kcbPage = 1;
                kcbLoadingMore = false;
                break;
            case 4:
                this.industrySortKey = key;
                this.industrySortOrder = ascending ? "0" : "1";
                CMarketCallCenter.getInstance().cancelHsIndustryFlow();
                industryPage = 1;
                industryLoadingMore = false;
                break;
            case 5:
                this.conceptSortKey = key;
                this.conceptSortOrder = ascending ? "0" : "1";
                CMarketCallCenter.getInstance().cancelHsConceptFlow();
                conceptPage = 1;
                conceptLoadingMore = false;
                break;
            case 6:
                this.areaSortKey = key;
                this.areaSortOrder = ascending ? "0" : "1";
                CMarketCallCenter.getInstance().cancelHsAreaFlow();
                areaPage = 1;
                areaLoadingMore = false;
                break;
            default:
                break;
        }

        requestData();
    }
    /******************** 各种listview回调点 end ************************/

    private void closeActivity() {
        TPActivityHelper.closeActivity(this);
    }

    /**
     * Records the previous tab before changing currentTab, so switchTabView can hide the list that
     * was showing.
     */
    private void setCurrentTab(int value) {
        lastTab = this.currentTab;
        currentTab = value;
        switchTabView();
    }

    /**
     * Maps a tab index to its list in tab-title order; any other index gives null, which
     * switchTabView checks for.
     */
    private ListView getTabList(int tab) {
        switch (tab) {
            case 0:
                return myStockList;
            case 1:
                return hsStockList;
            case 2:
                return cybStockList;
            case 3:
                return kcbStockList;
            case 4:
                return industryList;
            case 5:
                return conceptList;
            case 6:
                return areaList;
            default:
                return null;
        }
    }

    private boolean isReportEnabled() {
        if (reportEnabled) {
            return true;
        }
        return false;
    }

    /**
     * Each case runs the same steps. It sets the left label, attaches the tab's header to the
     * emptied title bar at offset 0, hides the previous list and shows the new one, loads data if
     * needed, and reports the click when enabled.
     */
    private void switchTabView() {
        ListView fromList = getTabList(lastTab);
        ListView toList = getTabList(currentTab);
        // The add-stock tip is hidden on every switch; for tab 0, requestData shows it again
        // through updateMyStockVisibility when there is no A-share stock.
        myGroupEmptyView.setVisibility(View.GONE);
        switch (currentTab) {
            case 0:
                titleLeftTypeText.setText("沪深股票");
                titleScrollView.removeAllViews();
                titleScrollView.addView(myStockHeader);
                titleScrollView.scrollTo(0, 0);
                titleScrollView.requestLayout();
                if (fromList != null) {
                    fromList.setVisibility(View.GONE);
                }
                if (toList != null) {
                    toList.setVisibility(View.VISIBLE);
                }
                // The my-stock tab reloads on every visit, while the other tabs keep their loaded
                // rows.
                requestData();
                if (isReportEnabled()) {
                    CBossReporter.reportEventName("mystock_zijin_click_zixuan");
                }
                break;
            case 1:
                titleLeftTypeText.setText("股票名称");
                titleScrollView.removeAllViews();
                titleScrollView.addView(hsStockHeader);
                titleScrollView.scrollTo(0, 0);
                titleScrollView.requestLayout();
                if (fromList != null) {
                    fromList.setVisibility(View.GONE);
                }
                if (toList != null) {
                    toList.setVisibility(View.VISIBLE);
                }
                // The other tabs request data only while their adapter is empty; otherwise the
                // existing rows stay and only the no-data layout is rechecked.
                if (hsStockAdapter.getCount() == 0) {
                    requestData();
                } else {
                    updateEmptyView();
                }
                if (isReportEnabled()) {
                    CBossReporter.reportEventName("mystock_zijin_click_hssc");
                }
                break;
            case 2:
                titleLeftTypeText.setText("股票名称");
                titleScrollView.removeAllViews();
                titleScrollView.addView(cybStockHeader);
                titleScrollView.scrollTo(0, 0);
                titleScrollView.requestLayout();
                if (fromList != null) {
                    fromList.setVisibility(View.GONE);
                }
                if (toList != null) {
                    toList.setVisibility(View.VISIBLE);
                }

                if (cybStockAdapter.getCount() == 0) {
                    requestData();
                } else {
                    updateEmptyView();
                }
                if (isReportEnabled()) {
                    CBossReporter.reportEventName("hq.zijinliuxiangye.fundflow_cyb_tab_click");
                }
                break;
            case 3:
                titleLeftTypeText.setText("股票名称");
                titleScrollView.removeAllViews();
                titleScrollView.addView(kcbStockHeader);
                titleScrollView.scrollTo(0, 0);
                titleScrollView.requestLayout();

                if (fromList != null) {
                    fromList.setVisibility(View.GONE);
                }
                if (toList != null) {
                    toList.setVisibility(View.VISIBLE);
                }

                if (kcbStockAdapter.getCount() == 0) {
                    requestData();
                } else {
                    updateEmptyView();
                }
                if (isReportEnabled()) {
                    CBossReporter.reportEventName("hangqing.fundflow_kcb_tab_click");
                }
                break;
            case 4:
                titleLeftTypeText.setText("行业名称");
                titleScrollView.removeAllViews();
                titleScrollView.addView(industryHeader);
                titleScrollView.scrollTo(0, 0);
                titleScrollView.requestLayout();

                if (fromList != null) {
                    fromList.setVisibility(View.GONE);
                }
                if (toList != null) {
                    toList.setVisibility(View.VISIBLE);
                }

                if (industryAdapter.getCount() == 0) {
                    requestData();
                } else {
                    updateEmptyView();
                }
                if (isReportEnabled()) {
                    CBossReporter.reportEventName("mystock_zijin_click_hangye");
                }
                break;
            case 5:
                titleLeftTypeText.setText("概念名称");
                titleScrollView.removeAllViews();
                titleScrollView.addView(conceptHeader);
                titleScrollView.scrollTo(0, 0);
                titleScrollView.requestLayout();

                if (fromList != null) {
                    fromList.setVisibility(View.GONE);
                }
                if (toList != null) {
                    toList.setVisibility(View.VISIBLE);
                }

                if (conceptAdapter.getCount() == 0) {
                    requestData();
                } else {
                    updateEmptyView();
                }
                if (isReportEnabled()) {
                    CBossReporter.reportEventName("mystock_zijin_click_gainian");
                }
                break;
            case 6:
                titleLeftTypeText.setText("地域名称");
                titleScrollView.removeAllViews();
                titleScrollView.addView(areaHeader);
                titleScrollView.scrollTo(0, 0);
                titleScrollView.requestLayout();

                if (fromList != null) {
                    fromList.setVisibility(View.GONE);
                }
                if (toList != null) {
                    toList.setVisibility(View.VISIBLE);
                }

                if (areaAdapter.getCount() == 0) {
                    requestData();
                } else {
                    updateEmptyView();
                }
                if (isReportEnabled()) {
                    CBossReporter.reportEventName("hq.hs.zijin_click_region");
                }
                break;
            default:
                break;
        }
    }

    /***************************************************************/
    private void initHeaders() {
        // Configures all seven headers. The stock tabs get the same twelve columns and the board
        // tabs seven; each column has a label and the sort key that onTitleItemClicked will
        // receive. The intent's tab value decides the starting column for the board tab it names.
        int defaultIndustry = 0;
        int defaultConcept = 0;
        int defaultArea = 0;
        Bundle data = getIntent().getExtras();
        if (data != null) {
            String tab = data.getString(INTENT_PARAM_TAB);
            // Only the three board values change a default; other tab values leave every board
            // list on column 0.
            if (INTENT_PARAM_TAB_HS_BLOCK.equals(tab)) {
                defaultIndustry = 1;
            } else if (INTENT_PARAM_TAB_HS_CONCEPT.equals(tab)) {
                defaultConcept = 1;
            } else if (INTENT_PARAM_TAB_HS_AREA.equals(tab)) {
                defaultArea = 1;
            }
        }

        // 自选股
        myStockHeader.setIndexNum(12);
        // No column is highlighted for my stocks, because its starting sort key zx is not one of
        // these columns.
        myStockHeader.setIndexItem(0, "主力流入", "zllr", false, true);
        myStockHeader.setIndexItem(1, "主力流出", "zllc", false, true);
        myStockHeader.setIndexItem(2, "主力净流入", "zljlr", false, true);
        myStockHeader.setIndexItem(3, "5日流入", "zllr5", false, true);
        myStockHeader.setIndexItem(4, "5日流出", "zllc5", false, true);
        myStockHeader.setIndexItem(5, "最新价", "zxj", false, true);
        myStockHeader.setIndexItem(6, "涨跌幅", "zdf", false, true);
        myStockHeader.setIndexItem(7, "5日涨跌幅", "zf5", false, true);
        myStockHeader.setIndexItem(8, "10日涨跌幅", "zf10", false, true);
        myStockHeader.setIndexItem(9, "20日涨跌幅", "zf20", false, true);
        myStockHeader.setIndexItem(10, "流通市值", "ltsz", false, true);
        myStockHeader.setIndexItem(11, "总市值", "zsz", false, true);

        // 沪深市场
        hsStockHeader.setIndexNum(12);
        hsStockHeader.setIndexItem(0, "主力流入", "zllr", false, true);
        hsStockHeader.setIndexItem(1, "主力流出", "zllc", false, true);
        hsStockHeader.setIndexItem(2, "主力净流入", "zljlr", false, true);
        hsStockHeader.setIndexItem(3, "5日流入", "zllr5", false, true);
        hsStockHeader.setIndexItem(4, "5日流出", "zllc5", false, true);
        hsStockHeader.setIndexItem(5, "最新价", "zxj", false, true);
        hsStockHeader.setIndexItem(6, "涨跌幅", "zdf", false, true);
        hsStockHeader.setIndexItem(7, "5日涨跌幅", "zf5", false, true);
        hsStockHeader.setIndexItem(8, "10日涨跌幅", "zf10", false, true);
        hsStockHeader.setIndexItem(9, "20日涨跌幅", "zf20", false, true);
        hsStockHeader.setIndexItem(10, "流通市值", "ltsz", false, true);
        hsStockHeader.setIndexItem(11, "总市值", "zsz", false, true);

        // Column 0 is highlighted to match hsSortKey's starting value zllr.
        hsStockHeader.selectIndex(0, false);
        // 科创板
        kcbStockHeader.setIndexNum(12);
        kcbStockHeader.setIndexItem(0, "主力流入", "zllr", false, true);
        kcbStockHeader.setIndexItem(1, "主力流出", "zllc", false, true);
        kcbStockHeader.setIndexItem(2, "主力净流入", "zljlr", false, true);
        kcbStockHeader.setIndexItem(3, "5日流入", "zllr5", false, true);
        kcbStockHeader.setIndexItem(4, "5日流出", "zllc5", false, true);
        kcbStockHeader.setIndexItem(5, "最新价", "zxj", false, true);
        kcbStockHeader.setIndexItem(6, "涨跌幅", "zdf", false, true);
        kcbStockHeader.setIndexItem(7, "5日涨跌幅", "zf5", false, true);
        kcbStockHeader.setIndexItem(8, "10日涨跌幅", "zf10", false, true);
        kcbStockHeader.setIndexItem(9, "20日涨跌幅", "zf20", false, true);
        kcbStockHeader.setIndexItem(10, "流通市值", "ltsz", false, true);
        kcbStockHeader.setIndexItem(11, "总市值", "zsz", false, true);
        // Column 2 (zljlr) is highlighted to match kcbSortKey's starting value; cyb below does the
        // same.
        kcbStockHeader.selectIndex(2, false);
        // 创业板
        cybStockHeader.setIndexNum(12);
        cybStockHeader.setIndexItem(0, "主力流入", "zllr", false, true);
        cybStockHeader.setIndexItem(1, "主力流出", "zllc", false, true);
        cybStockHeader.setIndexItem(2, "主力净流入", "zljlr", false, true);
        cybStockHeader.setIndexItem(3, "5日流入", "zllr5", false, true);
        cybStockHeader.setIndexItem(4, "5日流出", "zllc5", false, true);
        cybStockHeader.setIndexItem(5, "最新价", "zxj", false, true);
        cybStockHeader.setIndexItem(6, "涨跌幅", "zdf", false, true);
        cybStockHeader.setIndexItem(7, "5日涨跌幅", "zf5", false, true);
        cybStockHeader.setIndexItem(8, "10日涨跌幅", "zf10", false, true);
        cybStockHeader.setIndexItem(9, "20日涨跌幅", "zf20", false, true);
        cybStockHeader.setIndexItem(10, "流通市值", "ltsz", false, true);
        cybStockHeader.setIndexItem(11, "总市值", "zsz", false, true);
        cybStockHeader.selectIndex(2, false);
        // 行业
        industryHeader.setIndexNum(7);
        // The board tabs drop the multi-day and market-value columns in favour of turnover, rise
        // ratio and leading stock, with keys cje, zgb and lzg.
        industryHeader.setIndexItem(0, "主力流入", "zllr", false, true);
        industryHeader.setIndexItem(1, "主力流出", "zllc", false, true);
        industryHeader.setIndexItem(2, "主力净流入", "zljlr", false, true);
        industryHeader.setIndexItem(3, "总成交额", "cje", false, true);
        industryHeader.setIndexItem(4, "涨跌幅", "zdf", false, true);
        industryHeader.setIndexItem(5, "涨股比", "zgb", false, true);
        industryHeader.setIndexItem(6, "领涨股", "lzg", false, false);
        // When the intent opened the block tab, the industry list starts on zljlr (column 2);
        // otherwise it starts on zllr (column 0), matching the field's default.
        if (defaultIndustry != 0) {
            industryHeader.selectIndex(2, false);
            industrySortKey = "zljlr";
        } else {
            industryHeader.selectIndex(0, false);
        }
        // 概念
        conceptHeader.setIndexNum(7);
        conceptHeader.setIndexItem(0, "主力流入", "zllr", false, true);
        conceptHeader.setIndexItem(1, "主力流出", "zllc", false, true);
        conceptHeader.setIndexItem(2, "主力净流入", "zljlr", false, true);
        conceptHeader.setIndexItem(3, "总成交额", "cje", false, true);
        conceptHeader.setIndexItem(4, "涨跌幅", "zdf", false, true);
        conceptHeader.setIndexItem(5, "涨股比", "zgb", false, true);
        conceptHeader.setIndexItem(6, "领涨股", "lzg", false, false);
        // Same intent-driven choice for concepts: zljlr when HS_CONCEPT was requested, and zllr
        // otherwise.
        if (defaultConcept != 0) {
            conceptHeader.selectIndex(2, false);
            conceptSortKey = "zljlr";
        } else {
            conceptHeader.selectIndex(0, false);
        }

        // 地域
        areaHeader.setIndexNum(7);
        areaHeader.setIndexItem(0, "主力流入", "zllr", false, true);
        areaHeader.setIndexItem(1, "主力流出", "zllc", false, true);
        areaHeader.setIndexItem(2, "主力净流入", "zljlr", false, true);
        areaHeader.setIndexItem(3, "总成交额", "cje", false, true);
        areaHeader.setIndexItem(4, "涨跌幅", "zdf", false, true);
        areaHeader.setIndexItem(5, "涨股比", "zgb", false, true);
        areaHeader.setIndexItem(6, "领涨股", "lzg", false, false);
        // Same intent-driven choice for areas: zljlr when HS_AREA was requested, and zllr
        // otherwise.
        if (defaultArea != 0) {
            areaHeader.selectIndex(2, false);
            areaSortKey = "zljlr";
        } else {
            areaHeader.selectIndex(0, false);
        }


    }

    /**
     * Builds the current tab's query string, marks that tab as requesting and sends the request
     * with this activity as the callback. The refresh animation starts afterwards, except when tab
     * 0 returns early.
     */
    private void requestData() {
        StringBuilder builder = new StringBuilder();
        switch (currentTab) {
            case 0:
                // The system group is scanned again here, so a group changed while the activity
                // was paused is taken into account.
                PortfolioGroupData myGroupData = MyGroupsLogic.INSTANCE.getSystemGroup();
                boolean hasA = false;
                if (myGroupData != null) {
                    for (PortfolioGroupItem item : myGroupData.mGroupItems) {
                        if (item.mStock.isHSGP_A()) {
                            hasA = true;
                            break;
                        }
                    }
                }
                // With no A-share stock in the system group, no request is sent and the refresh
                // animation is not started; the add-stock tip is shown instead.
                if (!hasA) {
                    updateMyStockVisibility();
                    return;
                }
                // A logged-in user is sent as uin. Otherwise the codes of every system-group
                // stock, not only the A-shares, are sent. Example: two stocks A and B give
                // "symbols=A,B&type=zx&o=1&p=1" once the trailing comma is removed.
                final LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
                if (loginComponent != null && loginComponent.isLoggedIn()) {
                    builder.append("uin=");
                    builder.append(loginComponent.getUserId());
                } else {
                    builder.append("symbols=");
                    StringBuilder symbolBuilder = new StringBuilder();
                    if (myGroupData != null) {
                        for (PortfolioGroupItem item : myGroupData.mGroupItems) {
                            symbolBuilder.append(item.mStock.getStockCodeStr());
                            symbolBuilder.append(",");
                        }
                    }
                    String symbolString = symbolBuilder.toString();
                    // Removes the comma left after the last code; an empty group leaves "symbols="
                    // with no codes.
                    if (!TextUtils.isEmpty(symbolString) && symbolString.endsWith(",")) {
                        symbolString = symbolString.substring(0, symbolString.length() - 1);
                    }
                    builder.append(symbolString);
                }
                // The my-stock and cyb/kcb queries use type= for the sort key, while the hs and
                // board queries use t=.
                builder.append("&type=")
                        .append(this.myStockSortKey)
                        .append("&o=")
                        .append(this.myStockSortOrder)
                        .append("&p=")
                        .append(myStockPage);
                myStockRequesting = true;
                CMarketCallCenter.getInstance().requestMyStockFlow(builder.toString(), (CMarketCallCenter.CDaPanMoneyFlowsMyStockListCallback) this);
                break;
            case 1:
                // Example: the default hs state produces "t=zllr&o=1&p=1".
                builder.append("t=")
                        .append(this.hsSortKey)
                        .append("&o=")
                        .append(this.hsSortOrder)
                        .append("&p=")
                        .append(hsPage);
                hsRequesting = true;
                CMarketCallCenter.getInstance().requestHsStockFlow(builder.toString(), (CMarketCallCenter.CDaPanMoneyFlowsHSStockListCallback) this);
                break;
            case 2:
                builder.append("type=")
                        .append(this.cybSortKey)
                        .append("&o=")
                        .append(this.cybSortOrder)
                        .append("&p=")
                        .append(cybPage);
                cybRequesting = true;
                CMarketCallCenter.getInstance().requestCybFlow(builder.toString(), (CMarketCallCenter.CDaPanMoneyFlowsCybStockListCallback) this);
                break;
            case 3:
                builder.append("type=")
                        .append(this.kcbSortKey)
                        .append("&o=")
                        .append(this.kcbSortOrder)
                        .append("&p=")
                        .append(kcbPage);
                kcbRequesting = true;
                CMarketCallCenter.getInstance().requestKcbFlow(builder.toString(), (CMarketCallCenter.CDaPanMoneyFlowsKcbStockListCallback) this);
                break;
            case 4:
                // Board tabs send only the sort key and order, so their page counters are not part
                // of the query.
                builder.append("t=")
                        .append(this.industrySortKey)
                        .append("&o=")
                        .append(this.industrySortOrder);
                industryRequesting = true;
                CMarketCallCenter.getInstance().requestHsIndustryFlow(builder.toString(), (CMarketCallCenter.CDaPanMoneyFlowsHSIndustryListCallback) this);
                break;
            case 5:
                builder.append("t=")
                        .append(this.conceptSortKey)
                        .append("&o=")
                        .append(this.conceptSortOrder);
                conceptRequesting = true;
                CMarketCallCenter.getInstance().requestHsConceptFlow(builder.toString(), (CMarketCallCenter.CDaPanMoneyFlowsHSConceptListCallback) this);
                break;
            case 6:
                builder.append("t=")
                        .append(this.areaSortKey)
                        .append("&o=")
                        .append(this.areaSortOrder);
                areaRequesting = true;
                CMarketCallCenter.getInstance().requestHsAreaFlow(builder.toString(), (CMarketCallCenter.CDaPanMoneyFlowsHSAreaListCallback) this);
                break;
            default:
                break;
        }
        // The refresh button is not null-checked here, unlike in the callbacks that stop its
        // animation.
        refreshButton.startAnimation();
    }

    /**
     * Cancels any outstanding my-stock request, marks the next response as an append, moves to the
     * next page and requests it. The failure callback and onPause undo the increment if the page
     * never arrives.
     */
    private void loadMoreMyStock() {
        CMarketCallCenter.getInstance().cancelMyStockFlow();
        myStockLoadingMore = true;
        myStockPage++;
        requestData();
    }

    /**
     * Same load-more steps for the hs tab; the page is sent as p= in the query.
     */
    private void loadMoreHsStock() {
        CMarketCallCenter.getInstance().cancelHsStockFlow();
        hsLoadingMore = true;
        hsPage++;
        requestData();
    }

    private void loadMoreKcb() {
        CMarketCallCenter.getInstance().cancelKcbFlow();
        kcbLoadingMore = true;
        kcbPage++;
        requestData();
    }

    private void loadMoreCyb() {
        CMarketCallCenter.getInstance().cancelCybFlow();
        cybLoadingMore = true;
        cybPage++;
        requestData();
    }

    private void loadMoreIndustry() {
        CMarketCallCenter.getInstance().cancelHsIndustryFlow();
        industryLoadingMore = true;
        industryPage++;
        requestData();
    }

    private void loadMoreConcept() {
        CMarketCallCenter.getInstance().cancelHsConceptFlow();
        conceptLoadingMore = true;
        conceptPage++;
        requestData();
    }

    private void loadMoreArea() {
        CMarketCallCenter.getInstance().cancelHsAreaFlow();
        areaLoadingMore = true;
        areaPage++;
        requestData();
    }

    /**
     * An empty list loses its footer, so only the no-data layout shows; otherwise the footer state
     * is set from the total page count.
     */
    private void updateMyStockFooter(CHSDaPanHSStockDataInfo.DataBeanX dataBeanX) {
        if (myStockAdapter != null && myStockAdapter.getCount() == 0) {
            removeMyStockFooter();
        } else {
            addMyStockFooter(dataBeanX);
        }
    }

    private void updateHsStockFooter(CHSDaPanHSStockDataInfo.DataBeanX dataBeanX) {
        if (hsStockAdapter != null && hsStockAdapter.getCount() == 0) {
            removeHsStockFooter();
        } else {
            addHsStockFooter(dataBeanX);
        }
    }

    private void updateKcbStockFooter(CHSDaPanHSStockDataInfo.DataBeanX dataBeanX) {
        if (kcbStockAdapter != null && kcbStockAdapter.getCount() == 0) {
            removeKcbFooter();
        } else {
            addKcbStockFooter(dataBeanX);
        }
    }

    private void updateCybStockFooter(CHSDaPanHSStockDataInfo.DataBeanX dataBeanX) {
        if (cybStockAdapter != null && cybStockAdapter.getCount() == 0) {
            removeCybFooter();
        } else {
            addCybStockFooter(dataBeanX);
        }
    }

    private void updateIndustryFooter(CHSDaPanGaiLianHangYeDataInfo.DataBeanX dataBeanX) {
        if (industryAdapter != null && industryAdapter.getCount() == 0) {
            removeIndustryFooter();
        } else {
            addIndustryFooter(dataBeanX);
        }
    }

    private void updateConceptFooter(CHSDaPanGaiLianHangYeDataInfo.DataBeanX dataBeanX) {
        if (conceptAdapter != null && conceptAdapter.getCount() == 0) {
            removeConceptFooter();
        } else {
            addConceptFooter(dataBeanX);
        }
    }

    private void updateAreaFooter(CHSDaPanGaiLianHangYeDataInfo.DataBeanX dataBeanX) {
        if (areaAdapter != null && areaAdapter.getCount() == 0) {
            removeAreaFooter();
        } else {
            addAreaFooter(dataBeanX);
        }
    }

    /**
     * removeFooterView does nothing when the footer is not attached, so the remove methods are
     * used on every empty response.
     */
    private void removeMyStockFooter() {
        if (myStockList != null) {
            myStockList.removeFooterView(myStockFooter.getSocialListViewFooterView());
        }
    }

    private void removeHsStockFooter() {
        if (hsStockList != null) {
            hsStockList.removeFooterView(hsStockFooter.getSocialListViewFooterView());
        }
    }

    private void removeKcbFooter() {
        if (kcbStockList != null) {
            kcbStockList.removeFooterView(kcbFooter.getSocialListViewFooterView());
        }
    }

    private void removeCybFooter() {
        if (cybStockList != null) {
            cybStockList.removeFooterView(cybFooter.getSocialListViewFooterView());
        }
    }

    private void removeIndustryFooter() {
        if (industryList != null) {
            industryList.removeFooterView(industryFooter.getSocialListViewFooterView());
        }
    }

    private void removeConceptFooter() {
        if (conceptList != null) {
            conceptList.removeFooterView(conceptFooter.getSocialListViewFooterView());
        }
    }

    private void removeAreaFooter() {
        if (areaList != null) {
            areaList.removeFooterView(areaFooter.getSocialListViewFooterView());
        }
    }

    /**
     * The local isAllItemsEnd is true when more pages remain, meaning the requested page differs
     * from the total page count. The footer then receives the negated value.
     */
    private void addMyStockFooter(CHSDaPanHSStockDataInfo.DataBeanX dataBeanX) {
        boolean isAllItemsEnd = false;
        int pages = dataBeanX.pages;

        // 当前请求页码不等于总页码，就还有更多
        if (pages != myStockPage) {
            // Example: pages 5 and page 2 attach the loading footer, marked not at the end, so the
            // next scroll to the bottom loads page 3. At page 5 the my-group footer is attached
            // instead.
            isAllItemsEnd = true;
        }
        // 是否要添加footerview
        myStockList.removeFooterView(myStockFooter.getSocialListViewFooterView());
        // Both footers are removed before one is added, so exactly one footer is attached after
        // each response.
        myStockList.removeFooterView(myGroupFooterView);
        if (isAllItemsEnd) {
            myStockList.addFooterView(myStockFooter.getSocialListViewFooterView(), null, false);
        } else {
            myStockList.addFooterView(myGroupFooterView, null, false);
        }

        myStockFooter.setIsAllItemsEnd(!isAllItemsEnd);
        myStockFooter.stopShowFooterLoading();
        myStockFooter.startShowFooterWording(!isAllItemsEnd);
    }

    /**
     * Same page test as the my-stock version, but a single loading footer is added only while the
     * list has none. After that only its end state and wording change.
     */
    private void addHsStockFooter(CHSDaPanHSStockDataInfo.DataBeanX dataBeanX) {
        boolean isAllItemsEnd = false;
        int pages = dataBeanX.pages;
        // 当前请求页码不等于总页码，就还有更多
        if (pages != hsPage) {
            isAllItemsEnd = true;
        }
        // 是否要添加footerview
        if (hsStockList != null && hsStockList.getFooterViewsCount() < 1) {
            // Example: pages 3 and hsPage 3 mean no more pages, so the attached footer is marked
            // at the end and shows its end wording.
            hsStockList.addFooterView(hsStockFooter.getSocialListViewFooterView(), null, false);
        }

        hsStockFooter.setIsAllItemsEnd(!isAllItemsEnd);
        hsStockFooter.stopShowFooterLoading();
        hsStockFooter.startShowFooterWording(!isAllItemsEnd);
    }

    private void addKcbStockFooter(CHSDaPanHSStockDataInfo.DataBeanX dataBeanX) {
        boolean isAllItemsEnd = false;
        int pages = dataBeanX.pages;
        // 当前请求页码不等于总页码，就还有更多
        if (pages != kcbPage) {
            isAllItemsEnd = true;
        }
        // 是否要添加footerview
        if (kcbStockList != null && kcbStockList.getFooterViewsCount() < 1) {
            kcbStockList.addFooterView(kcbFooter.getSocialListViewFooterView(), null, false);
        }

        kcbFooter.setIsAllItemsEnd(!isAllItemsEnd);
        kcbFooter.stopShowFooterLoading();
        kcbFooter.startShowFooterWording(!isAllItemsEnd);
    }

    private void addCybStockFooter(CHSDaPanHSStockDataInfo.DataBeanX dataBeanX) {
        boolean isAllItemsEnd = false;
        int pages = dataBeanX.pages;
        // 当前请求页码不等于总页码，就还有更多
        if (pages != cybPage) {
            isAllItemsEnd = true;
        }
        // 是否要添加footerview
        if (cybStockList != null && cybStockList.getFooterViewsCount() < 1) {
            cybStockList.addFooterView(cybFooter.getSocialListViewFooterView(), null, false);
        }

        cybFooter.setIsAllItemsEnd(!isAllItemsEnd);
        cybFooter.stopShowFooterLoading();
        cybFooter.startShowFooterWording(!isAllItemsEnd);
    }

    private void addIndustryFooter(CHSDaPanGaiLianHangYeDataInfo.DataBeanX dataBeanX) {
        boolean isAllItemsEnd = false;
        int pages = dataBeanX.pages;
        // 当前请求页码不等于总页码，就还有更多
        if (pages != industryPage) {
            isAllItemsEnd = true;
        }
        // 是否要添加footerview
        if (industryList != null && industryList.getFooterViewsCount() < 1) {
            industryList.addFooterView(industryFooter.getSocialListViewFooterView(), null, false);
        }

        industryFooter.setIsAllItemsEnd(!isAllItemsEnd);
        industryFooter.stopShowFooterLoading();
        industryFooter.startShowFooterWording(!isAllItemsEnd);
    }

    private void addConceptFooter(CHSDaPanGaiLianHangYeDataInfo.DataBeanX dataBeanX) {
        boolean isAllItemsEnd = false;
        int pages = dataBeanX.pages;
        // 当前请求页码不等于总页码，就还有更多
        if (pages != conceptPage) {
            isAllItemsEnd = true;
        }
        // 是否要添加footerview
        if (conceptList != null && conceptList.getFooterViewsCount() < 1) {
            conceptList.addFooterView(conceptFooter.getSocialListViewFooterView(), null, false);
        }

        conceptFooter.setIsAllItemsEnd(!isAllItemsEnd);
        conceptFooter.stopShowFooterLoading();
        conceptFooter.startShowFooterWording(!isAllItemsEnd);
    }

    private void addAreaFooter(CHSDaPanGaiLianHangYeDataInfo.DataBeanX dataBeanX) {
        boolean isAllItemsEnd = false;
        int pages = dataBeanX.pages;
        // 当前请求页码不等于总页码，就还有更多
        if (pages != areaPage) {
            isAllItemsEnd = true;
        }
        // 是否要添加footerview
        if (areaList != null && areaList.getFooterViewsCount() < 1) {
            areaList.addFooterView(areaFooter.getSocialListViewFooterView(), null, false);
        }

        areaFooter.setIsAllItemsEnd(!isAllItemsEnd);
        areaFooter.stopShowFooterLoading();
        areaFooter.startShowFooterWording(!isAllItemsEnd);
    }

    /**
     * Shows the shared no-data layout when the current tab's adapter has no rows. It reads adapter
     * counts, so the callbacks call it after setDataList and notifyDataSetChanged.
     */
    private void updateEmptyView() {
        switch (currentTab) {
            case 0:
                if (myStockAdapter.getCount() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (hsStockAdapter.getCount() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (cybStockAdapter.getCount() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (kcbStockAdapter.getCount() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
                break;
            case 4:
                if (industryAdapter.getCount() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
                break;
            case 5:
                if (conceptAdapter.getCount() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
                break;
            case 6:
                if (areaAdapter.getCount() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Fills rangeList with the codes of up to 100 rows on each side of originIndex, clamped to the
     * list bounds. It returns originIndex's place inside that window.
     */
    private int fillHsStockRange(ArrayList<BaseStockData> rangeList, int originIndex) {
        rangeList.clear();
        // Example: index 30 of 40 rows gives rows 0 to 39 and returns 30; index 500 of 1000 rows
        // gives rows 400 to 600 and returns 100.
        int max = hsStockData.size() - 1;
        int start = originIndex - 100;
        if (start < 0) {
            start = 0;
        }
        int end = originIndex + 100;
        if (end > max) {
            end = max;
        }
        for (int i = start; i <= end; i++) {
            BaseStockData stockData = new BaseStockData();
            stockData.mStockCode = new StockCode(hsStockData.get(i).code);
            rangeList.add(stockData);
        }
        return originIndex - start;
    }

    /**
     * Same clamped window of up to 201 codes as fillHsStockRange, read from kcbStockData.
     */
    private int fillKcbStockRange(ArrayList<BaseStockData> rangeList, int originIndex) {
        rangeList.clear();
        int max = kcbStockData.size() - 1;
        int start = originIndex - 100;
        if (start < 0) {
            start = 0;
        }
        int end = originIndex + 100;
        if (end > max) {
            end = max;
        }
        for (int i = start; i <= end; i++) {
            BaseStockData stockData = new BaseStockData();
            stockData.mStockCode = new StockCode(kcbStockData.get(i).code);
            rangeList.add(stockData);
        }
        return originIndex - start;
    }

    /**
     * Same clamped window of up to 201 codes as fillHsStockRange, read from cybStockData.
     */
    private int fillCybStockRange(ArrayList<BaseStockData> rangeList, int originIndex) {
        rangeList.clear();
        int max = cybStockData.size() - 1;
        int start = originIndex - 100;
        if (start < 0) {
            start = 0;
        }
        int end = originIndex + 100;
        if (end > max) {
            end = max;
        }
        for (int i = start; i <= end; i++) {
            BaseStockData stockData = new BaseStockData();
            stockData.mStockCode = new StockCode(cybStockData.get(i).code);
            rangeList.add(stockData);
        }
        return originIndex - start;
    }

    /**
     * Same clamped window of up to 201 codes as fillHsStockRange, read from myStockData.
     */
    private int fillMyStockRange(ArrayList<BaseStockData> rangeList, int originIndex) {
        rangeList.clear();
        int max = myStockData.size() - 1;
        int start = originIndex - 100;
        if (start < 0) {
            start = 0;
        }
        int end = originIndex + 100;
        if (end > max) {
            end = max;
        }
        for (int i = start; i <= end; i++) {
            BaseStockData stockData = new BaseStockData();
            stockData.mStockCode = new StockCode(myStockData.get(i).code);
            rangeList.add(stockData);
        }
        return originIndex - start;
    }

    /**
     * Converts every board row to a BaseStockData with its name, its code and type BK. Order is
     * kept, so the tapped position still points at the same board in the new list.
     */
    private ArrayList<BaseStockData> toStockList(ArrayList<CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData> dataBeList) {
        ArrayList<BaseStockData> stockList = new ArrayList<>();
        for (int i = 0; i < dataBeList.size(); i++) {
            stockList.add(new BaseStockData(dataBeList.get(i).name, dataBeList.get(i).code, "BK"));
        }
        return stockList;
    }

    /**
     * Returns the index of the first row whose code equals the given code. An empty code, a null
     * or empty list, or no match gives 0, the top row.
     */
    private int findIndexByCode(ArrayList<CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData> list, String code) {
        if (!TextUtils.isEmpty(code) && list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (code.equals(list.get(i).code)) {
                    return i;
                }
            }
        }
        return 0;
    }
}
