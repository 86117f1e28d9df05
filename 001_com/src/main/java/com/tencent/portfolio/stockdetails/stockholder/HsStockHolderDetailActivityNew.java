/*
 * Shows a stock's shareholder and share-capital detail page, built as one list whose header views
 * carry the equity-change pager, the holder-count bar chart, three holder pagers and an
 * institutional-holdings ("jgcc") section whose rows are the list items. onCreate reads the stock
 * from the intent, builds the views and asks ProfilesCallCenter for the holder detail. The detail
 * callback fills the header sections and starts page 0 of the institutional list, which then grows
 * by paging as the user scrolls to the footer. The tab, report date and page fields form the
 * current query, and any response that does not match it is dropped. A pinned copy of the jgcc
 * title bar is shown once the in-list copy scrolls off, and the paired tab, date and column views
 * in the two copies are linked to each other.
 */
package com.tencent.portfolio.stockdetails.stockholder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.libinterfacemodule.MDMG;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.market.ui.MarketIndicatorTitleItemHeader;
import com.tencent.portfolio.market.ui.ObserverLinkageHScrollView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.profiles.InstitutionalPosData;
import com.tencent.portfolio.stockdetails.profiles.InstitutionalPosItem;
import com.tencent.portfolio.stockdetails.profiles.ProfilesCallCenter;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.widget.CommonTabView;
import com.tencent.portfolio.widget.ReportChangePopupWindow;
import com.tencent.portfolio.widget.SocialListViewFooterView;
import com.tencent.portfolio.widget.overscroll.OverScrollDecoratorHelper;
import com.tencent.portfolio.widget.pager.indicator.UnderlinePageIndicator;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the callback target for both ProfilesCallCenter requests, the adapter's title-bar
 * toggle, bar selection in the holder-count chart, and tab clicks and title scrolls from both tab
 * views.
 */
public class HsStockHolderDetailActivityNew extends TPBaseActivity implements ProfilesCallCenter.HsStockHolderDetailDataCallback, ProfilesCallCenter.InstitutionalPosDelegate, HsStockHolderDetailAdapter.HeaderviewMengceng, StockHolderAmountView.OnStockBarSelectedListener, CommonTabView.OnTabClickListener, CommonTabView.OnTitleScrollListener {
    private static final String TAG = "HsStockHolderDetailActivityNew";
    /**
     * Boolean intent extra. When true, the first institutional response, success or failure,
     * scrolls the list to the jgcc section 200 ms later, and only once.
     */
    public static final String SCROLL_TO_JGCC = "scroll_to_jgcc";
    /**
     * Parcelable BaseStockData extra. Without it stockCode stays null, and neither request method
     * sends anything.
     */
    public static final String STOCK_HOLDER_STOCK_DATA_KEY = "stockHolderStockDataKey";
    private SocialListViewFooterView footerView;
    /**
     * The header* report-date views live in jgccHeaderView inside the list; the unprefixed ones
     * belong to the pinned bar in the activity layout. Both always show the same label.
     */
    private TextView headerReportDateText;
    private RelativeLayout headerReportDateLine;
    private TextView reportDateText;
    private RelativeLayout reportDateLine;
    /**
     * At most one popup is kept; showReportPopup dismisses the old one first, and the dismiss
     * listener nulls this field.
     */
    private ReportChangePopupWindow reportChangePopup;
    private RelativeLayout jgccHeaderLayout;
    private View jgccHeaderView;
    private RelativeLayout stockHolderJgccView;
    private RelativeLayout jgccHeaderRel;
    private CommonTabView headerTabView;
    private CommonTabView tabView;
    private ObserverLinkageHScrollView headerDateScrollView;
    private ObserverLinkageHScrollView dateScrollView;
    private ObserverLinkageHScrollView headerJgccScrollView;
    private ObserverLinkageHScrollView jgccScrollView;
    private MarketIndicatorTitleItemHeader headerIndicatorTitle, indicatorTitle;
    /**
     * Last institutional response received, kept even when it did not match the current query; its
     * hasNext drives paging and the footer.
     */
    private InstitutionalPosData institutionalPosData;
    /**
     * Rows shown so far. A page-0 response replaces the list and later pages are appended to it.
     */
    private ArrayList<InstitutionalPosItem> institutionalPosItems;
    /**
     * Report dates from the last accepted response. They drive the date labels and whether the
     * jgcc section and pinned bar can show.
     */
    private ArrayList<Integer> reportDates;
    private FrameLayout headerMengcengLayout, mengcengLayout;
    private RelativeLayout failedLayout;
    private ImageView failedImage;
    private TextView failedText;
    private TimerTask scrollTimerTask;
    private String stockCode;
    private BaseStockData stockData;
    private HsStockholderData stockholderData;
    private LinearLayout equityChangeLayout;
    private WrapContentViewPager equityChangeViewPager;
    private HsEquityChangeViewPagerAdapter equityChangeAdapter;
    private LinearLayout holderNumberLayout;
    private TextView holderNumberText;
    private TextView holderPriceText;
    private StockHolderAmountView amountView;
    private WrapContentViewPager circulateHolderViewPager;
    private HsHoldersViewPagerAdapter circulateHolderAdapter;
    private UnderlinePageIndicator circulateHolderIndicator;
    private WrapContentViewPager topHolderViewPager;
    private HsHoldersViewPagerAdapter topHolderAdapter;
    private UnderlinePageIndicator topHolderIndicator;
    private WrapContentViewPager fundHolderViewPager;
    private HsHoldersViewPagerAdapter fundHolderAdapter;
    private UnderlinePageIndicator fundHolderIndicator;
    private FrameLayout mainLayout;
    private PullToRefreshListView pullToRefreshListView;
    private ListView jgccListView;
    private HsStockHolderDetailAdapter jgccAdapter;

    /**
     * Id of the holder-detail request, kept so exitPage and onDestroy can cancel it.
     */
    private int stockHolderRequestId = 0;
    // -1 until the first holdings request, so onDestroy cancels no other page's request.
    private int institutionalRequestId = -1;
    /**
     * True while a load-more page is in flight, so repeated scroll-state changes at the footer do
     * not queue duplicate requests; cleared on completion or on a matching failure.
     */
    private boolean jgccRequesting = false;
    /**
     * Zero-based page of the current institutional query; resetAndRequestJgcc sets it back to 0.
     */
    private int jgccPage = 0;
    /**
     * Report date of the current query. The value 0 means none has been picked yet, and responses
     * are then accepted whatever their date.
     */
    private int jgccReportDate = 0;
    /**
     * Starts at 1, which is typeCodeMap's value for tab 0, so the first request matches the
     * initially selected tab.
     */
    private int jgccType = 1;
    private int tabIndex = 0;
    /**
     * Maps tab index to the type argument of the institutional request, filled by initTypeCodeMap.
     */
    private HashMap<Integer, Integer> typeCodeMap = new HashMap<>(7);
    /**
     * Selected position in reportDates and reportDateLabels. It is kept when labels are rebuilt
     * and is range-checked before each use.
     */
    private int reportDateIndex = 0;
    /**
     * Set by a tab change so that an empty result jumps the list to the jgcc section. Any
     * scroll-state change clears it, so a user scroll cancels the jump.
     */
    private boolean pendingJgccScroll = false;
    private List<String> reportDateLabels = new ArrayList<>();
    /**
     * Created while the activity is constructed, so it posts to that thread's looper.
     * autoSwitchRunnable therefore runs there and not on the Timer thread.
     */
    private Handler handler = new Handler();
    /**
     * One Timer for the activity's life; onDestroy cancels it, after which it cannot schedule
     * again.
     */
    private Timer timer = new Timer();
    private boolean scrollToJgccOnOpen = false;
    private int scrollOffset = 0;
    /**
     * Each tick moves the equity pager one page back with animation, and the tick that finds page
     * 0 cancels the task. Example: with 3 pages the pager starts on 2, goes 2→1→0 over two ticks,
     * and the third tick stops the timer.
     */
    private Runnable autoSwitchRunnable = new Runnable() {
        @Override
        public void run() {
            if (equityChangeViewPager.getCurrentItem() == 0) {
                stopAutoSwitch();
            } else {
                equityChangeViewPager.setCurrentItem(equityChangeViewPager.getCurrentItem() - 1, true);
            }
        }
    };
    /**
     * True between a touch-scroll or fling state and the next idle state. The touch listener uses
     * it to tell vertical list scrolls from horizontal column drags.
     */
    private boolean verticalScrolling = false;
    /**
     * Triggers load-more at the footer and keeps the pinned jgcc bar's visibility and horizontal
     * offsets in step with the list.
     */
    AbsListView.OnScrollListener jgccScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            pendingJgccScroll = false;
            QLog.d(TAG, "onScrollStateChanged mFooterView.getIsVisiableItemEnd() = " + footerView.getIsVisiableItemEnd() + " !mFooterView.getIsAllItemsEnd()=" + !footerView.getIsAllItemsEnd() + " !mJgccRequesting=" + !jgccRequesting);
            // Loads more only when rows exist, the footer reports the last visible item reached,
            // and it has not been marked as the end of all items.
            if (jgccAdapter != null && institutionalPosItems != null && institutionalPosItems.size() > 0 &&
                    footerView != null && footerView.getIsVisiableItemEnd() && !footerView.getIsAllItemsEnd()) {
                if (!jgccRequesting) {
                    showFooterLoading();
                    loadMoreInstitutional();
                }
            }
            switch (scrollState) {
                case SCROLL_STATE_TOUCH_SCROLL:
                    QLog.d(TAG, "SCROLL_STATE_TOUCH_SCROLL将mVerticalScrolling置为true");
                    verticalScrolling = true;
                    break;
                case SCROLL_STATE_FLING:
                    verticalScrolling = true;
                    QLog.d(TAG, "SCROLL_STATE_FLING将mVerticalScrolling置为true");
                    break;
                case SCROLL_STATE_IDLE:
                    QLog.d(TAG, "SCROLL_STATE_IDLE将mVerticalScrolling置为false");
                    verticalScrolling = false;
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Positions 0 and 1 are the two header views added in initViews. The pinned bar
            // appears once item 2 is the first visible one, meaning the in-list jgcc header has
            // scrolled away, and only when report dates exist. Example: firstVisibleItem 1 keeps
            // it hidden, 2 shows it.
            if (firstVisibleItem < 2 || reportDates == null || reportDates.size() <= 0) {
                if (jgccHeaderLayout.getVisibility() == View.VISIBLE) {
                    jgccHeaderLayout.setVisibility(View.GONE);
                }
            } else {
                if (jgccHeaderLayout.getVisibility() == View.GONE) {
                    jgccHeaderLayout.setVisibility(View.VISIBLE);
                }
                // Copies the in-list column offset onto the pinned copy just before the next draw.
                // The listener removes itself so it runs once, and returning false skips that
                // frame so the next one is drawn at the new offset.
                if (jgccScrollView.getScrollX() != headerJgccScrollView.getScrollX()) {
                    jgccScrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            jgccScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
                            jgccScrollView.setScrollX(headerJgccScrollView.getScrollX());
                            return false;
                        }
                    });
                }

                // Same one-shot offset copy for the report-date scroller, but returning true lets
                // the current frame draw.
                if (dateScrollView != null && dateScrollView.getScrollX() != headerDateScrollView.getScrollX()) {
                    dateScrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            dateScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
                            dateScrollView.setScrollX(headerDateScrollView.getScrollX());
                            return true;
                        }
                    });
                }
            }
            // Feeds scroll positions to the footer, which the state listener reads back through
            // getIsVisiableItemEnd.
            if(footerView != null)
                footerView.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
        }
    };
    /**
     * Despite the names, these hold the previous event's coordinates, updated after every event.
     * The horizontal test in ACTION_MOVE therefore compares against the last move, not the down
     * point.
     */
    private int touchDownX = 0;
    private int touchDownY = 0;
    private boolean horizontalDrag = false;
    /**
     * Splits gestures on jgcc rows into horizontal column drags, which go to headerJgccScrollView,
     * and vertical list scrolls. A returned true keeps the list from handling the event itself.
     */
    private View.OnTouchListener jgccTouchListener = new View.OnTouchListener() {
        // list positions under the finger at ACTION_DOWN and ACTION_UP, kept between events
        int downPosition = -1;
        int touchedPosition = -1;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            boolean consumeVal = false;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downPosition = jgccListView.pointToPosition(x, y);
                    horizontalDrag = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: a move from (100,50) to (112,53) has dx 12 greater than dy 3, so it
                    // counts as horizontal and is consumed. A move to (103,60) counts as vertical
                    // and goes on to the list.
                    if (Math.abs(x - touchDownX) > Math.abs(y - touchDownY)) {
                        horizontalDrag = true;
                        consumeVal = true;
                    } else {
                        horizontalDrag = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    touchedPosition = jgccListView.pointToPosition(x, y);
                    // A horizontal drag ending while the list is not scrolling vertically hands
                    // the up event to the list and consumes it.
                    if (horizontalDrag && !verticalScrolling) {
                        jgccListView.onTouchEvent(event);
                        consumeVal = true;
                    } else if (!verticalScrolling && downPosition == touchedPosition && downPosition != AdapterView.INVALID_POSITION) {
                        jgccListView.onTouchEvent(event);
                    }
                    break;
            }

            touchDownX = x;
            touchDownY = y;

            // Unless the list is scrolling vertically, every event is also given to the in-list
            // column scroller, which setLinkageView ties to the pinned jgccScrollView.
            if (!verticalScrolling) {
                headerJgccScrollView.onTouchEvent(event);
            }

            return consumeVal;
        }
    };
    /**
     * Set on both column scrollers. Returning false leaves touches to the views' own handling,
     * while row drags reach them through jgccTouchListener.
     */
    private View.OnTouchListener noopTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };
    /**
     * Handles a pick in the report-date popup: it closes the popup, stores the new index, updates
     * the query date and both labels, and reloads from page 0.
     */
    private AdapterView.OnItemClickListener reportDateItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (reportChangePopup != null) {
                reportChangePopup.dismiss();
                reportChangePopup = null;
            }

            reportDateIndex = position;
            if (reportDates != null && reportDateLabels != null && headerReportDateText != null && reportDateText != null) {
                // Each list is checked on its own, so a position past either list leaves that
                // value unchanged. The reload still runs with whatever date is current.
                if (reportDateIndex <= reportDates.size() - 1) {
                    jgccReportDate = reportDates.get(reportDateIndex);
                }
                if (reportDateIndex <= reportDateLabels.size() - 1) {
                    headerReportDateText.setText(reportDateLabels.get(reportDateIndex));
                    reportDateText.setText(reportDateLabels.get(reportDateIndex));
                }
            }

            resetAndRequestJgcc();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hs_stock_holder_detail_new);

        initTypeCodeMap();
        readIntent();
        initViews();
        requestStockHolderData();
    }

    /**
     * 机构持仓的按钮和接口需要的type参数的map表
     */
    private void initTypeCodeMap() {
        // Example: tab 1 sends type 7 and tab 4 sends type 3. Keys must run 0..size-1, because
        // onTabItemClicked bounds the index by the map's size.
        typeCodeMap.put(0, 1);
        typeCodeMap.put(1, 7);
        typeCodeMap.put(2, 2);
        typeCodeMap.put(3, 4);
        typeCodeMap.put(4, 3);
        typeCodeMap.put(5, 5);
        typeCodeMap.put(6, 6);
    }

    @Override
    protected void onStart() {
        super.onStart();
        QLog.d(TAG, "HsStockHolderDetailActivity onStart: ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        QLog.d(TAG, "HsStockHolderDetailActivity onResume: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QLog.d(TAG, "HsStockHolderDetailActivity onPause: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        QLog.d(TAG, "HsStockHolderDetailActivity onStop: ");
    }

    @Override
    protected void onDestroy() {
        // Cancels both requests so no callback reaches a destroyed activity. It also stops the
        // timer and removes any autoSwitchRunnable already posted but not yet run.
        cancelStockHolderRequest();
        ProfilesCallCenter.getInstance().cancelRequest(institutionalRequestId);
        stopAutoSwitch();
        timer.cancel();
        handler.removeCallbacks(autoSwitchRunnable);
        super.onDestroy();
        QLog.d(TAG, "HsStockHolderDetailActivity onDestroy: ");
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back-key up closes the page through exitPage, which also cancels the holder request.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            exitPage();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * A missing intent or extra leaves stockData and stockCode null and scrollToJgccOnOpen false.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if(intent != null) {
            stockData = intent.getParcelableExtra(STOCK_HOLDER_STOCK_DATA_KEY);
            scrollToJgccOnOpen = intent.getBooleanExtra(SCROLL_TO_JGCC, false);

            if (stockData != null) {
                // stockCode is the id sent to every request and report event; it is set only when
                // stock data arrived.
                stockCode = stockData.mStockCode.toString(12);
            }
        }
    }

    private void initViews() {
        ImageView closeBtn = findViewById(R.id.qqsotck_common_back_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });

        mainLayout = findViewById(R.id.hs_all_indicators_main_layout);

        /**
         * 头部标题
         */
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_hs_stock_holder_detail_header, null);
        /**
         * 标题左侧的标签
         */
        ViewStub leftIndicTitleLayoutStub = headerView.findViewById(R.id.left_indicator_title_layout_viewstub);
        /**
         * A股显示股本提示
         */
        View gubenTipForA = headerView.findViewById(R.id.guben_tip_for_a);
        // A-share stocks get their own title layout and the capital tip. The stub's layout must be
        // chosen before inflate(), since a ViewStub can be inflated only once.
        if (stockData != null && stockData.isHSGP_A()) {
            leftIndicTitleLayoutStub.setLayoutResource(R.layout.activity_hs_stock_a_holder_detail_titlelayout);
            gubenTipForA.setVisibility(View.VISIBLE);
        } else {
            leftIndicTitleLayoutStub.setLayoutResource(R.layout.activity_hs_stock_holder_detail_titlelayout);
            gubenTipForA.setVisibility(View.GONE);
        }
        leftIndicTitleLayoutStub.inflate();

        /**
         * 股本变更
         */
        equityChangeLayout = headerView.findViewById(R.id.stockholder_change_layout);
        /**
         * 股本变更的ViewPager和适配器
         */
        equityChangeViewPager = headerView.findViewById(R.id.equity_change_viewpager);
        // Keeps up to 4 pages on each side alive, so swiping between loaded pages does not rebuild
        // their views.
        equityChangeViewPager.setCurrentItem(0);
        equityChangeViewPager.setOffscreenPageLimit(4);
        OverScrollDecoratorHelper.setUpOverScroll(equityChangeViewPager);
        equityChangeAdapter = new HsEquityChangeViewPagerAdapter(this);
        equityChangeViewPager.setAdapter(equityChangeAdapter);

        /**
         * 股东人数条
         */
        holderNumberLayout = headerView.findViewById(R.id.stock_holder_number_layout);
        holderNumberText = headerView.findViewById(R.id.stock_holder_number_text);
        holderPriceText = headerView.findViewById(R.id.stock_holder_price_text);
        amountView = headerView.findViewById(R.id.stock_holder_detail_view);
        amountView.setOnStockBarSelectedListener(this);

        /**
         * 前十大流通股东
         */
        circulateHolderViewPager = headerView.findViewById(R.id.top_ten_circulate_holder_viewpager);
        circulateHolderViewPager.setCurrentItem(0);
        circulateHolderViewPager.setOffscreenPageLimit(4);
        // 10, 11 and 12 select which report event HolderDetailViewPagerListener sends when a page
        // of this pager is selected.
        circulateHolderViewPager.addOnPageChangeListener(new HolderDetailViewPagerListener( 10));
        OverScrollDecoratorHelper.setUpOverScroll(circulateHolderViewPager);
        circulateHolderAdapter = new HsHoldersViewPagerAdapter(this, 1);
        circulateHolderViewPager.setAdapter(circulateHolderAdapter);
        circulateHolderIndicator = headerView.findViewById(R.id.top_ten_circulate_holder_indicator);
        // Each indicator follows its pager. It stays as laid out until the data callback sizes it
        // and shows it for more than one page.
        circulateHolderIndicator.setViewPager(circulateHolderViewPager);
        circulateHolderIndicator.setFades(false);

        /**
         * 前十大股东
         */
        topHolderViewPager = headerView.findViewById(R.id.top_ten_holder_viewpager);
        topHolderViewPager.setCurrentItem(0);
        topHolderViewPager.setOffscreenPageLimit(4);
        topHolderViewPager.addOnPageChangeListener(new HolderDetailViewPagerListener( 11));
        OverScrollDecoratorHelper.setUpOverScroll(topHolderViewPager);
        topHolderAdapter = new HsHoldersViewPagerAdapter(this, 2);
        topHolderViewPager.setAdapter(topHolderAdapter);
        topHolderIndicator = headerView.findViewById(R.id.top_ten_stock_holder_indicator);
        topHolderIndicator.setViewPager(topHolderViewPager);
        topHolderIndicator.setFades(false);

        /**
         * 基金持股
         */
        fundHolderViewPager = headerView.findViewById(R.id.fund_holder_viewpager);
        fundHolderViewPager.setCurrentItem(0);
        fundHolderViewPager.setOffscreenPageLimit(4);
        fundHolderViewPager.addOnPageChangeListener(new HolderDetailViewPagerListener( 12));
        OverScrollDecoratorHelper.setUpOverScroll(fundHolderViewPager);
        fundHolderAdapter = new HsHoldersViewPagerAdapter(this, 3);
        fundHolderViewPager.setAdapter(fundHolderAdapter);
        fundHolderIndicator = headerView.findViewById(R.id.fund_holder_indicator);
        fundHolderIndicator.setViewPager(fundHolderViewPager);
        fundHolderIndicator.setFades(false);

        failedLayout = (RelativeLayout)findViewById (R.id.normal_failed_layout);
        failedImage = (ImageView) findViewById (R.id.normal_failed_img);
        failedText =  (TextView) findViewById (R.id.normal_failed_txt);
        // Tapping the failure view retries the holder request only when the network is up, and
        // shows a toast otherwise.
        failedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!TPNetworkMonitor.isNetworkAvailable()) {//网络不可用
                    DesignSpecificationToast.INSTANCE.showToast(HsStockHolderDetailActivityNew.this, "网络错误，请检查网络设置");
                } else {
                    requestStockHolderData();
                }
            }
        });
        failedLayout.setVisibility(View.GONE);

        /**
         * 机构持仓
         */
        initHeaderViews();

        LinearLayout jgccHeaderItemLayout = (LinearLayout) jgccHeaderView.findViewById(R.id.jgcc_header_layout);
        stockHolderJgccView = (RelativeLayout) jgccHeaderView.findViewById(R.id.stock_holder_jgcc_view);
        jgccHeaderRel = jgccHeaderView.findViewById(R.id.jgcc_header_rel);
        // The adapter gets the title item layout from the in-list jgcc header and calls
        // updateMengceng on this activity.
        jgccAdapter = new HsStockHolderDetailAdapter(this, jgccHeaderItemLayout);
        jgccAdapter.setHeaderMengceng(this);

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.jgcc_main_listview);
        pullToRefreshListView.setCrashTag(pullToRefreshListView.getRefreshableView(), "MarketAllIndicatorList");
        if (pullToRefreshListView != null) {
            pullToRefreshListView.setPullToRefreshOverScrollEnabled(false);
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            jgccListView = pullToRefreshListView.getRefreshableView();
            jgccListView.setAdapter(jgccAdapter);
            jgccListView.setOnTouchListener(jgccTouchListener);
            jgccListView.setOnScrollListener(jgccScrollListener);

            // Order matters: headerView becomes position 0 and jgccHeaderView position 1.
            // onScroll's first-visible < 2 test and setSelection(getHeaderViewsCount() - 1) both
            // rely on this.
            jgccListView.addHeaderView(headerView, null, false);

            // The jgcc section stays hidden until updateJgccVisibility has a response to judge.
            stockHolderJgccView.setVisibility(View.GONE);
            jgccListView.addHeaderView(jgccHeaderView, null, false);
        }
        /**
         * 机构持仓的footer
         */
        footerView = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterBlackInPanda);
        // Three 80 dp rows minus 30 dp, converted to pixels; for example 210 dp at a density
        // factor of 2 gives 420 px.
        scrollOffset = 3 * TPJarEnv.dpToPx(80f) - TPJarEnv.dpToPx(30f);
    }

    /**
     * Wires the two copies of the jgcc title bar, pinned and in-list, and links each view to its
     * twin. The labels are still empty here; refreshReportDates fills them once a response
     * arrives.
     */
    private void initHeaderViews() {
        String reportDate = "";
        if (reportDateLabels != null && reportDateLabels.size() > 0) {
            reportDate = reportDateLabels.get(0);
        }

        // Looked up in the activity layout, so these are the pinned copies that onScroll shows and
        // hides.
        jgccHeaderLayout = findViewById(R.id.hs_stock_jgcc_header);
        reportDateText = findViewById(R.id.jjcc_report_date_tv);
        reportDateLine = findViewById(R.id.jjcc_report_date_line);
        reportDateLine.setOnClickListener(HsStockHolderDetailActivityNew.this::onReportDateClick);
        reportDateText.setText(reportDate);
        tabView = findViewById(R.id.jgcc_title_tab_button);
        tabView.setTabOnClickListener(this);
        dateScrollView = findViewById(R.id.jjcc_title_horizontal_scroll_view);

        jgccScrollView = findViewById(R.id.jgcc_title_horizontal_view);
        jgccScrollView.setFocusable(true);
        jgccScrollView.setOnTouchListener(noopTouchListener);
        mengcengLayout = findViewById(R.id.jgcc_titlebar_mengceng);
        jgccHeaderView = LayoutInflater.from(this).inflate(R.layout.hs_stock_jgcc_header_view, null);
        headerReportDateText = jgccHeaderView.findViewById(R.id.jjcc_report_date_tv);
        headerReportDateLine = jgccHeaderView.findViewById(R.id.jjcc_report_date_line);
        headerReportDateText.setText(reportDate);
        headerReportDateLine.setOnClickListener(HsStockHolderDetailActivityNew.this::onHeaderReportDateClick);
        headerDateScrollView = jgccHeaderView.findViewById(R.id.jjcc_title_horizontal_scroll_view);
        headerTabView = jgccHeaderView.findViewById(R.id.jgcc_title_tab_button);
        headerTabView.setTabOnClickListener(this);
        headerTabView.setOnTitleScrollListener(this);
        // Each tab view and each date scroller is linked to its twin, as are the column scrollers
        // below.
        tabView.setLinkageView(headerTabView);
        headerTabView.setLinkageView(tabView);
        dateScrollView.setLinkageView(headerDateScrollView);
        headerDateScrollView.setLinkageView(dateScrollView);
        headerMengcengLayout = jgccHeaderView.findViewById(R.id.jgcc_titlebar_mengceng);
        headerJgccScrollView = jgccHeaderView.findViewById(R.id.jgcc_title_horizontal_view);
        headerJgccScrollView.setFocusable(true);
        headerJgccScrollView.setOnTouchListener(noopTouchListener);
        // A separate title row is built for each copy, since one view can have only one parent;
        // the two rows are linked to each other.
        headerIndicatorTitle = new MarketIndicatorTitleItemHeader(this, null);
        indicatorTitle = new MarketIndicatorTitleItemHeader(this, null);
        headerIndicatorTitle.setLinkageView(indicatorTitle);
        indicatorTitle.setLinkageView(headerIndicatorTitle);
        setupIndicatorTitles(headerIndicatorTitle);
        setupIndicatorTitles(indicatorTitle);
        tabView.setOnTitleScrollListener(this);
        tabView.setTabOnClickListener(this);
        headerJgccScrollView.addView(headerIndicatorTitle);
        jgccScrollView.addView(indicatorTitle);
        headerJgccScrollView.setLinkageView(jgccScrollView);
        jgccScrollView.setLinkageView(headerJgccScrollView);
    }

    private void onReportDateClick(View view) {
        showReportPopup(reportDateText);
    }

    private void onHeaderReportDateClick(View view) {
        showReportPopup(headerReportDateText);
    }

    /**
     * Sets six columns, each with a display title and a short key.
     */
    private void setupIndicatorTitles(MarketIndicatorTitleItemHeader titleValue) {
        titleValue.setIndexNum(6);
        titleValue.setIndexState(0, "持股市值", "", "cgsz", false, false);
        titleValue.setIndexState(1, "持股市值变化", "", "cgszbh", false, false);
        titleValue.setIndexState(2, "持股比例", "", "cgbl", false, false);
        titleValue.setIndexState(3, "比例变化", "", "blbh", false, false);
        titleValue.setIndexState(4, "持股数", "", "cgs", false, false);
        titleValue.setIndexState(5, "持股数变化", "", "cgsbh", false, false);
    }

    private void exitPage() {
        cancelStockHolderRequest();
        TPActivityHelper.closeActivity(this);
    }

    private void cancelStockHolderRequest() {
        ProfilesCallCenter.getInstance().cancelRequest(stockHolderRequestId);
    }

    /**
     * The loading overlay is dismissed by either holder callback. The request id is stored so it
     * can be cancelled.
     */
    private void requestStockHolderData() {
        showCommonLoading("数据请求中");
        if (stockCode != null)
            stockHolderRequestId = ProfilesCallCenter.getInstance().requestStockHolderDetail(stockCode, this);
    }

    /**
     * Requests the next page only when the last response had hasNext == 1; otherwise nothing is
     * sent and jgccRequesting stays false. Any previous institutional request is cancelled first.
     */
    private void loadMoreInstitutional() {
        if (institutionalPosData != null && institutionalPosData.hasNext == 1) {
            jgccRequesting = true;
            jgccPage += 1;
            ProfilesCallCenter.getInstance().cancelRequest(institutionalRequestId);
            requestInstitutionalPage();
        }
    }

    /**
     * Used for every new query (first load, new date, new tab). Rows are not cleared here; the
     * page-0 response replaces them.
     */
    private void resetAndRequestJgcc() {
        jgccPage = 0;
        requestInstitutionalPage();
    }

    /**
     * Sends the current type, date and page. The returned id replaces the old one, so only the
     * latest request can be cancelled.
     */
    private void requestInstitutionalPage() {
        if (stockCode != null)
            institutionalRequestId = ProfilesCallCenter.getInstance().requestInstitutionalPosList(stockCode, jgccType, jgccReportDate, jgccPage, this);
    }

    private void showFooterLoading() {
        if (footerView != null) {
            footerView.stopShowFooterWording();
            footerView.startShowFooterLoading();
        }
    }

    /**
     * The footer is attached only while rows exist, so an empty section shows no footer.
     */
    private void updateFooterState() {
        if (institutionalPosItems == null || institutionalPosItems.size() == 0) {
            removeFooter();
        } else {
            addFooter();
        }
    }

    private void removeFooter() {
        if (jgccListView != null && footerView != null) {
            jgccListView.removeFooterView(footerView.getSocialListViewFooterView());
        }
    }

    /**
     * Attaches the footer when fewer than two footers are present. It then marks whether all pages
     * are loaded and swaps the loading spinner for the matching wording.
     */
    private void addFooter() {
        boolean hasNext = institutionalPosData != null && institutionalPosData.hasNext == 1;
        if (jgccListView != null && footerView != null) {
            QLog.d(TAG, "setListViewFooter:mRealDrawListView.getFooterViewsCount()=" + jgccListView.getFooterViewsCount());
            if (jgccListView.getFooterViewsCount() < 2) {
                jgccListView.addFooterView(footerView.getSocialListViewFooterView(), null, false);
            }
            QLog.d(TAG, "setListViewFooter:after.getFooterViewsCount()=" + jgccListView.getFooterViewsCount());
            boolean isAll = !hasNext;
            QLog.d(TAG, "setListViewFooter:isAll=" + isAll);
            footerView.setIsAllItemsEnd(isAll);
            QLog.d(TAG, "setListViewFooter:isAll=" + footerView.getIsAllItemsEnd());
            footerView.stopShowFooterLoading();
            footerView.startShowFooterWording(isAll);
        }
    }

    /**
     * 股东人数图点击事件
     * @param barItem 选中的bar对应的bean
     */
    @Override
    public void onStockBarSelected(ShareHoldersAmount.HoldersAmountItem barItem) {
        if(holderNumberText != null){
            SpannableString spannableString = buildHoldersSpannable(barItem);
            holderNumberText.setText(spannableString);
        }

        if(holderPriceText != null){
            String priceStr = "股价  "+barItem.stockPrice+"元";
            holderPriceText.setText(priceStr);
        }
    }

    /**
     * Builds the holder-count line, with the base text in the title color and the percent change
     * colored by sign. Example: 12345 holders at "-3.21" gives "股东人数  12345户(-3.21%)" with the
     * suffix in the negative color. "0.00" gives "(+0.00%)" in the title color, and "--" or "null"
     * appends nothing.
     */
    private SpannableString buildHoldersSpannable(ShareHoldersAmount.HoldersAmountItem barItem) {
        final int blackColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_stock_holder_title_text_color);
        int colorType = blackColor;

        StringBuffer holderBuffer = new StringBuffer();
        holderBuffer.append("股东人数  ");
        holderBuffer.append(barItem.holdersNumber);
        holderBuffer.append("户");

        // firstLen marks where the base text ends, so the two spans split exactly at the percent
        // suffix.
        int firstLen = holderBuffer.length();

        //股东人数比例
        String value = barItem.holdersNumberPercent;
        if(!"--".equals(barItem.holdersNumberPercent)) {
            if(value.startsWith("-")){
                holderBuffer.append("(");
                holderBuffer.append(value);
                holderBuffer.append("%)");
                colorType = TextViewUtil.getColorByValue(-100.0);
            }
            else if(value.equals("0.00")){
                holderBuffer.append("(+");
                holderBuffer.append(value);
                holderBuffer.append("%)");
            }
            else if(!value.equals("null")){
                holderBuffer.append("(+");
                holderBuffer.append(value);
                holderBuffer.append("%)");
                colorType = TextViewUtil.getColorByValue(100.0);
            }
        }

        SpannableString spannableString = new SpannableString(holderBuffer);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(blackColor);
        spannableString.setSpan(colorSpan, 0, firstLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        colorSpan = new ForegroundColorSpan(colorType);
        // When no suffix was appended, this span covers an empty range and has no effect.
        spannableString.setSpan(colorSpan, firstLen, holderBuffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * The page counts as loaded once any holder data has arrived. A later failed retry keeps the
     * content, while a first failure shows the error view in place of the main layout.
     */
    private void updateFailedView() {
        int count = stockholderData != null ? 1 : 0;
        if (count > 0) {
            failedLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
        } else {
            failedLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            failedImage.setImageResource(R.drawable.news_hottopics_error);
            failedText.setText("加载失败,请检查网络后点击重试");
        }
    }

    @Override
    public void onStockHolderDetailDataCompleted(Object data) {
        QLog.d(TAG, "onStockHolderDetailDataCompleted: 请求股东股本数据成功");
        dissmissCommonLoading();
        resetAndRequestJgcc();
        stockholderData = (HsStockholderData) data;
        if (stockholderData.getCapitalStructureList() != null && stockholderData.getCapitalStructureList().size() > 0) {
            equityChangeLayout.setVisibility(View.VISIBLE);
            equityChangeAdapter.setStructures(stockholderData.getCapitalStructureList());
            equityChangeAdapter.notifyDataSetChanged();
            // The equity pager opens on its last page, and startAutoSwitch then animates it back
            // to page 0.
            equityChangeViewPager.setCurrentItem(equityChangeAdapter.getCount() - 1);
            startAutoSwitch();
        } else {
            equityChangeLayout.setVisibility(View.GONE);
        }
        if (stockholderData.getShareHoldersAmount() != null && stockholderData.getShareHoldersAmount().mHolderAmountList.size() > 0) {
            holderNumberLayout.setVisibility(View.VISIBLE);
            amountView.setShareHoldersAmount(stockholderData.getShareHoldersAmount());
        } else {
            holderNumberLayout.setVisibility(View.GONE);
        }
        if (stockholderData.getTopCirculateHolderList() != null && stockholderData.getTopCirculateHolderList().size() > 0) {
            circulateHolderAdapter.setHolderLists(stockholderData.getTopCirculateHolderList());
            circulateHolderAdapter.notifyDataSetChanged();
            int count = circulateHolderAdapter.getCount();
            // The indicator is sized at 16 dp per page, so 3 pages give 48 dp. It is shown, and
            // the pager reset to page 0, only when there is more than one page.
            if (count > 1) {
                ViewGroup.LayoutParams layoutParams = circulateHolderIndicator.getLayoutParams();
                layoutParams.width = count * JarEnv.dip2pix(16f);
                circulateHolderIndicator.setLayoutParams(layoutParams);
                circulateHolderIndicator.setVisibility(View.VISIBLE);
                circulateHolderViewPager.setCurrentItem(0);
            }
        }
        if (stockholderData.getTopTenHolderList() != null && stockholderData.getTopTenHolderList().size() > 0) {
            topHolderAdapter.setHolderLists(stockholderData.getTopTenHolderList());
            topHolderAdapter.notifyDataSetChanged();
            int count = topHolderAdapter.getCount();
            if (count > 1) {
                ViewGroup.LayoutParams layoutParams = topHolderIndicator.getLayoutParams();
                layoutParams.width = count * JarEnv.dip2pix(16f);
                topHolderIndicator.setLayoutParams(layoutParams);
                topHolderIndicator.setVisibility(View.VISIBLE);
                topHolderViewPager.setCurrentItem(0);
            }
        }
        if (stockholderData.getFundHolderList() != null && stockholderData.getFundHolderList().size() > 0) {
            fundHolderAdapter.setHolderLists(stockholderData.getFundHolderList());
            fundHolderAdapter.notifyDataSetChanged();
            int count = fundHolderAdapter.getCount();
            if (count > 1) {
                ViewGroup.LayoutParams layoutParams = fundHolderIndicator.getLayoutParams();
                layoutParams.width = count * JarEnv.dip2pix(16f);
                fundHolderIndicator.setLayoutParams(layoutParams);
                fundHolderIndicator.setVisibility(View.VISIBLE);
                fundHolderViewPager.setCurrentItem(0);
            }
        }
        updateFailedView();
    }

    @Override
    public void onStockHolderDetailDataFailed(int connectionError, int requestError) {
        QLog.d(TAG, "onStockHolderDetailDataFailed: 请求股东股本数据失败");
        dissmissCommonLoading();
        DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
        holderNumberLayout.setVisibility(View.GONE);
        equityChangeLayout.setVisibility(View.GONE);
        updateFailedView();
    }

    /**
     * Ticks every 200 ms after a 200 ms delay. The TimerTask only posts to handler because it runs
     * on the Timer's own thread, and views must be changed on handler's thread.
     */
    private void startAutoSwitch() {
        scrollTimerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(autoSwitchRunnable);
            }
        };
        timer.schedule(scrollTimerTask, 200, 200);
    }

    private void stopAutoSwitch() {
        if (scrollTimerTask != null) {
            scrollTimerTask.cancel();
            scrollTimerTask = null;
        }
    }

    /**
     * Rebuilds the labels from reportDates with TimeChangeUtil.formatReportDate, in the same
     * order, so reportDateIndex still points to the matching date. The label text is updated only
     * when that index is in range.
     */
    private void refreshReportDates() {
        if (reportDates != null) {
            if (reportDateLabels == null) {
                reportDateLabels = new ArrayList<>();
            }
            reportDateLabels.clear();
            int size = reportDates.size();
            for (int i = 0; i < size; i++) {
                reportDateLabels.add(TimeChangeUtil.formatReportDate(reportDates.get(i)));
            }
            if (reportDateIndex <= reportDateLabels.size() - 1) {
                if (headerReportDateText != null && reportDateText != null) {
                    headerReportDateText.setText(reportDateLabels.get(reportDateIndex));
                    reportDateText.setText(reportDateLabels.get(reportDateIndex));
                }
            }
        }
    }

    /**
     * Opens the date picker anchored on whichever copy was tapped, with the current index
     * preselected. Nothing opens until labels exist, and each open sends a click event.
     */
    private void showReportPopup(View anchorView) {
        if (reportChangePopup != null) {
            reportChangePopup.dismiss();
            reportChangePopup = null;
        }
        if (reportDateLabels != null && reportDateLabels.size() > 0) {
            MDMG.getBossReportComponent().reportEvent("hq.gegu_jiankuang_gudongguben_erjiye.jgccmx_ghjd_click");
            reportChangePopup = new ReportChangePopupWindow(this, reportDateItemClickListener, reportDateLabels, anchorView, reportDateIndex);
            reportChangePopup.show();
            reportChangePopup.setOnDismissListener(HsStockHolderDetailActivityNew.this::clearReportPopup);
        }
    }

    private void clearReportPopup() {
        reportChangePopup = null;
    }

    @Override
    public void onTabItemClicked(int index) {
        QLog.d("diana_hs", "onTabItemClicked:index=" + index);
        if (tabView != null) {
            tabView.setSelectedIndex(index);
        }
        if (headerTabView != null) {
            headerTabView.setSelectedIndex(index);
        }
        reportTabStat(index);
        if (tabIndex != index && index < typeCodeMap.size()) {
            tabIndex = index;
            jgccType = typeCodeMap.get(tabIndex);
            pendingJgccScroll = true;
            resetAndRequestJgcc();
        }
    }

    /**
     * Sends one click event per tab index from 0 to 6. Other indexes report nothing.
     */
    private void reportTabStat(int tabIndex) {
        switch (tabIndex) {
            case 0:
                MDMG.getBossReportComponent().reportEvent("hq.gegu_jiankuang_gudongguben_erjiye.jgccmx_gmjj_click");
                break;
            case 1:
                MDMG.getBossReportComponent().reportEvent("hq.gegu_jiankuang_gudongguben_erjiye.jgccmx_gjd_click");
                break;
            case 2:
                MDMG.getBossReportComponent().reportEvent("hq.gegu_jiankuang_gudongguben_erjiye.jgccmx_bx_click");
                break;
            case 3:
                MDMG.getBossReportComponent().reportEvent("hq.gegu_jiankuang_gudongguben_erjiye.jgccmx_sb_click");
                break;
            case 4:
                MDMG.getBossReportComponent().reportEvent("hq.gegu_jiankuang_gudongguben_erjiye.jgccmx_qszy_click");
                break;
            case 5:
                MDMG.getBossReportComponent().reportEvent("hq.gegu_jiankuang_gudongguben_erjiye.jgccmx_ylj_click");
                break;
            case 6:
                MDMG.getBossReportComponent().reportEvent("hq.gegu_jiankuang_gudongguben_erjiye.jgccmx_qfii_click");
                break;
        }
    }

    @Override
    public void updateMengceng(boolean hasData) {
        if (headerMengcengLayout != null) {
            if (hasData) {
                headerMengcengLayout.setVisibility(View.VISIBLE);
            } else {
                headerMengcengLayout.setVisibility(View.GONE);
            }
        }
        if (mengcengLayout != null) {
            if (hasData) {
                mengcengLayout.setVisibility(View.VISIBLE);
            } else {
                mengcengLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hands the adapter the rows, dates, type and last response. The adapter decides from these
     * what to draw.
     */
    public void updateJgccListView() {
        if (jgccAdapter != null) {
            jgccAdapter.updateData(institutionalPosItems, reportDates, jgccType, institutionalPosData);
        }
    }

    /**
     * The section shows when report dates exist, hides after a successful request with no dates,
     * and shows after a failure with no dates. The column title row shows only when both dates and
     * rows exist.
     */
    private void updateJgccVisibility(boolean requestOk) {
        if (stockHolderJgccView == null || jgccHeaderRel == null) {
            return;
        }
        if (reportDates != null && reportDates.size() > 0) {
            if (stockHolderJgccView.getVisibility() != View.VISIBLE) {
                stockHolderJgccView.setVisibility(View.VISIBLE);
            }
        } else if (requestOk) {
            if (stockHolderJgccView.getVisibility() != View.GONE) {
                stockHolderJgccView.setVisibility(View.GONE);
            }
        } else if (stockHolderJgccView.getVisibility() != View.VISIBLE) {
            stockHolderJgccView.setVisibility(View.VISIBLE);
        }


        if (reportDates != null && reportDates.size() != 0) {
            if (institutionalPosItems != null && institutionalPosItems.size() > 0) {
                if (jgccHeaderRel.getVisibility() != View.VISIBLE) {
                    jgccHeaderRel.setVisibility(View.VISIBLE);
                }
            } else {
                if (jgccHeaderRel.getVisibility() != View.GONE) {
                    jgccHeaderRel.setVisibility(View.GONE);
                }
                // Posted so the selection runs after the list has laid out its new, empty content.
                // Selecting the last header puts jgccHeaderView at the top, and pendingJgccScroll
                // keeps this a one-time jump.
                jgccListView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pendingJgccScroll && jgccListView.getHeaderViewsCount() - 1 >= 0) {
                            jgccListView.setSelection(jgccListView.getHeaderViewsCount() - 1);
                            pendingJgccScroll = false;
                        }
                    }
                });

            }
        } else if (jgccHeaderRel.getVisibility() != View.GONE) {
            jgccHeaderRel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInstitutionalPosListCompleted(Object data) {
        jgccRequesting = false;
        institutionalPosData = (InstitutionalPosData) data;
        if (institutionalPosItems == null) {
            institutionalPosItems = new ArrayList<>();
        }
        if (jgccPage == 0 && institutionalPosData == null) {
            institutionalPosItems.clear();
            updateJgccListView();
            updateJgccVisibility(true);
            updateFooterState();
        }
        if (institutionalPosData != null) {
            QLog.d(TAG, "onInstitutionalPosListCompleted:mInstitutionalPosData.mPage=" + jgccPage + "   mJgccCurrentType=" + jgccType + " mInstitutionalPosData.mInstitutionType=" + institutionalPosData.institutionType);
            QLog.d(TAG, "onInstitutionalPosListCompleted:mJgccCurrentTime=" + jgccReportDate + " mInstitutionalPosData.mReportDate=" + institutionalPosData.reportDate);
            // Stale responses are dropped: the page, type and date must all match the current
            // query. When no date has been chosen yet (0), the date is not compared, so the first
            // response that supplies the date list is taken.
            if (institutionalPosData.page == jgccPage && jgccType == institutionalPosData.institutionType && (jgccReportDate == institutionalPosData.reportDate || jgccReportDate == 0)) {
                reportDates = institutionalPosData.reportDates;
                if (institutionalPosData.page == 0) {
                    institutionalPosItems.clear();
                    institutionalPosItems = institutionalPosData.holdings;
                } else {
                    if (institutionalPosData.holdings != null && institutionalPosData.holdings.size() > 0) {
                        institutionalPosItems.addAll(institutionalPosData.holdings);
                    }
                }
                refreshReportDates();
                updateJgccListView();
                updateJgccVisibility(true);
                updateFooterState();
            }
        }
        
        /**
         * 根据参数跳转到机构持仓部分
         */
        if(scrollToJgccOnOpen) {
            scrollToJgccOnOpen = false;
            TPThreadService.getInst().postDelayed(this::scrollToJgccSectionLater, 200);
        }
    }

    private void scrollToJgccSectionLater() {
        jgccListView.setSelection(jgccListView.getHeaderViewsCount()-1);
    }

    @Override
    public void onInstitutionalPosListFailed(Object req, int connectionError, int requestError) {
        QLog.d(TAG, "onInstitutionalPosListFailed:connectionError=" + connectionError + "   requestError=" + requestError);
        if (req == null || !(req instanceof InstitutionalPosData)) {
            jgccRequesting = false;
            updateJgccVisibility(false);
            updateFooterState();
        } else {
            InstitutionalPosData data = (InstitutionalPosData) req;
            QLog.d(TAG, "onInstitutionalPosListFailed:req.page=" + data.page + "   req.mReportDate=" + data.reportDate + "   req.mInstitutionType=" + data.institutionType);
            if (data.page == jgccPage && jgccType == data.institutionType && (jgccReportDate == data.reportDate || jgccReportDate == 0)) {
                // A page-0 failure empties the rows. With no real dates known, the adapter gets a
                // one-element placeholder date list instead.
                if (jgccPage == 0) {
                    if (institutionalPosItems != null) {
                        institutionalPosItems.clear();
                    }
                    if (reportDates == null || reportDates.size() == 0) {
                        if (jgccAdapter != null) {
                            ArrayList<Integer> placeholderDates = new ArrayList<>();
                            placeholderDates.add(1);
                            jgccAdapter.updateData(institutionalPosItems, placeholderDates, jgccType, institutionalPosData);
                        }
                    } else {
                        updateJgccListView();
                    }
                } else if (data.page == jgccPage) {
                    // A failed later page rolls the counter back so the next load-more asks for it
                    // again. Example: page 2 fails, jgccPage returns to 1, and the next
                    // loadMoreInstitutional requests page 2.
                    jgccPage -= 1;
                }
                jgccRequesting = false;
                updateJgccVisibility(false);
                updateFooterState();
            }
        }
        // The toast appears only for connection errors, matched or not.
        if (connectionError != 0) {
            DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
        }

        /**
         * 根据参数跳转到机构持仓部分
         */
        if(scrollToJgccOnOpen) {
            scrollToJgccOnOpen = false;
            TPThreadService.getInst().postDelayed(this::scrollToJgccSection, 200);
        }
    }

    private void scrollToJgccSection() {
        jgccListView.setSelection(jgccListView.getHeaderViewsCount() - 1);
    }

    @Override
    public void onTitleScroll(CommonTabView commonTabView, int scrollX) {
        if (commonTabView.equals(headerTabView)) {
            if (headerDateScrollView != null) {
                headerDateScrollView.smoothScrollTo(scrollX, 0);
            }
        } else if (commonTabView.equals(tabView)) {
            if (dateScrollView != null) {
                dateScrollView.smoothScrollTo(scrollX, 0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    /**
     * Sends a report event when a holder pager changes page. pageType must be 10, 11 or 12, as
     * passed in initViews; any other value reports nothing.
     */
    private class HolderDetailViewPagerListener implements ViewPager.OnPageChangeListener {
        private int pageType;
        HolderDetailViewPagerListener(int pageType) {
            this.pageType = pageType;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each event carries stockCode under "stockid", so events sent before the intent
            // supplied a stock carry null.
            switch (pageType) {
                case 10:
                    MDMG.getBossReportComponent().reportEvent("sd_topcirculation_clip", "stockid", stockCode);
                    break;
                case 11:
                    MDMG.getBossReportComponent().reportEvent("sd_topholder_clip", "stockid", stockCode);
                    break;
                case 12:
                    MDMG.getBossReportComponent().reportEvent("sd_topjijin_clip", "stockid", stockCode);
                    break;
            }
        }
    }
}
