/*
 * Shows money-flow rankings in five tabs, indexed 0 to 4: the user's own stocks, a market-wide
 * stock list, and industry, concept and area board lists. Each tab owns a header, adapter, list
 * view, footer, sort type and order, page number and loading flags, and currentTab picks which set
 * requestData reads to build a query string for CMarketCallCenter, with this fragment as the
 * callback. The completion callbacks replace or append list data according to the load-more flag,
 * then refresh the footer and the no-data layout; failures roll the page number back. Scrolling a
 * list to its end calls the matching loadMore method, which bumps the page and requests again.
 * Touch listeners mirror gestures onto the shared horizontal title scroll view so header columns
 * move with the rows, and turn taps into clicks that open the stock-detail route.
 */
package com.tencent.portfolio.market;

import android.app.Activity;
import android.content.Context;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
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
import com.tencent.foundation.framework.TPBaseFragment;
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
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.SocialListViewFooterView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

/**
 * One instance is the callback for all five request kinds, for every header's title clicks and for
 * the refresh button. Handlers that are not tied to a single list switch on currentTab, so they
 * always act on whichever tab is showing when they run.
 */
public class DaPanMoneyFlowsFragment extends TPBaseFragment
        implements CDaPanMoneyFlowListViewHeader.OnTitleItemClickListener,
        CMarketCallCenter.CDaPanMoneyFlowsHSAreaListCallback,
        CMarketCallCenter.CDaPanMoneyFlowsHSConceptListCallback,
        CMarketCallCenter.CDaPanMoneyFlowsHSIndustryListCallback,
        CMarketCallCenter.CDaPanMoneyFlowsHSStockListCallback,
        CMarketCallCenter.CDaPanMoneyFlowsMyStockListCallback,
        RefreshButton.CRefreshButtonOnClickListener {
    /**
     * Set in initTabs and recoloured in onThemeUpdate, so onThemeUpdate needs initTabs to have run
     * first.
     */
    private GroupPagerSlidingTabStrip tabStrip;

    /**
     * Turns raw touches on a row list into item clicks and copies them to the title scroll view.
     * ACTION_DOWN records the row under the finger, ACTION_MOVE marks the gesture as horizontal or
     * vertical, and ACTION_UP fires the click only for a tap that starts and ends on the same
     * valid row while the list is not scrolling.
     */
    class ListViewOnTouchListener implements View.OnTouchListener {
        private ListView listView;

        DaPanMoneyFlowsActivity.ListViewItemClickListener clickListener;
        /**
         * -1 matches AdapterView.INVALID_POSITION, so a listener that has seen no ACTION_DOWN yet
         * can never report a click.
         */
        int downPosition = -1;

        int upPosition = -1;
        /**
         * Pushed in by the list's scroll listener; while true, taps are not turned into clicks and
         * events are not copied to the title scroll view.
         */
        private boolean scrolling;
        /**
         * Despite the names, these hold the coordinates of the previous event of any kind, because
         * they are overwritten after every event below, so each move is compared with the last one
         * and not with the down point.
         */
        private int downX = 0;
        private int downY = 0;
        private boolean horizontalMove;

        public ListViewOnTouchListener(ListView listView, DaPanMoneyFlowsActivity.ListViewItemClickListener clickListener) {
            this.listView = listView;
            this.clickListener = clickListener;
        }

        public void setScrolling(boolean scrolling) {
            this.scrolling = scrolling;
        }

        public boolean onTouch(View v, MotionEvent ev) {
            boolean ret = false;
            int nowX = (int) ev.getX();
            int nowY = (int) ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // pointToPosition yields INVALID_POSITION when the finger is not over a row,
                    // for example below the last item.
                    downPosition = listView.pointToPosition(nowX, nowY);
                    horizontalMove = false;
                    break;
                case MotionEvent.ACTION_UP:
                    upPosition = listView.pointToPosition(nowX, nowY);
                    // A gesture whose last move was mostly sideways ends here: the list still sees
                    // the up event to finish its own touch handling, the event is consumed and no
                    // click fires.
                    if (horizontalMove && !scrolling) {
                        listView.onTouchEvent(ev);
                        ret = true;
                    } else {
                        // Example: down on row 3 and up on row 3 while idle calls onItemClick(3);
                        // down on row 3 and up on row 4, or any up while the list is flinging,
                        // calls nothing.
                        if (!scrolling && (downPosition == upPosition) && (downPosition != AdapterView.INVALID_POSITION)) {
                            listView.onTouchEvent(ev);
                            clickListener.onItemClick(upPosition);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Compares the step since the previous event. Moving 12 px sideways and 3 px
                    // down marks the gesture horizontal and consumes the move so the list does not
                    // scroll vertically; 3 px sideways and 12 px down leaves it to the list.
                    if (Math.abs(nowX - downX) > Math.abs(nowY - downY)) {
                        horizontalMove = true;
                        ret = true;
                    } else {
                        horizontalMove = false;
                    }
                    break;
            }

            // Stored after the switch so that the next ACTION_MOVE measures its step from this
            // event.
            downX = nowX;
            downY = nowY;

            // Mirroring every event onto the title scroll view lets one horizontal swipe on a row
            // scroll the shared column header; it is held back during vertical scrolling so the
            // header stays put.
            if (!scrolling) {
                titleScrollView.onTouchEvent(ev);
            }
            return ret;
        }
    }

    /**
     * Tab index shared by requestData, showTab, updateEmptyView, onRefreshButtonClick and
     * onTitleItemClicked: 0 my stocks, 1 market stocks, 2 industry, 3 concept, 4 area, matching
     * the order of the tab titles in initTabs.
     */
    private int currentTab = 0;

    /**
     * Read by showTab to hide the list of the tab being left.
     */
    private int previousTab = 0;
    /**
     * Comes from the arguments or from setGroupId. For a logged-in user, an empty or null value
     * makes requestData deliver an empty my-stock result instead of sending a request.
     */
    private String groupId;

    /**
     * One fifteenth of the my-stock header width, measured after layout; used as the peak offset
     * of the first-enter hint animation.
     */
    private int columnWidth;
    /**
     * Loaded from shared preferences in readArguments and cleared, in memory and in preferences,
     * after the hint animation has been started once.
     */
    private boolean firstEnter;
    private View rootView = null;
    private ViewGroup mainLayout = null;
    private LinearLayout noDataLayout = null;
    private View myGroupEmptyView;
    private RefreshButton refreshButton = null;
    /**
     * Holds exactly one header at a time; showTab removes all children and adds the current tab's
     * header.
     */
    private ObserverHScrollView titleScrollView;
    private CDaPanMoneyFlowListViewHeader myStockHeader;
    private CHSDaPanHSStockAdapter myStockAdapter;
    private ListView myStockListView;
    private SocialListViewFooterView myStockFooter;
    private View myGroupFooterView;
    private CDaPanMoneyFlowListViewHeader hsStockHeader;
    private CHSDaPanHSStockAdapter hsStockAdapter;
    private ListView hsStockListView;
    private SocialListViewFooterView hsStockFooter;
    private CDaPanMoneyFlowListViewHeader industryHeader;
    private CHSDaPanHSIndustryAndConceptAdapter industryAdapter;
    private ListView industryListView;
    private SocialListViewFooterView industryFooter;
    private CDaPanMoneyFlowListViewHeader conceptHeader;
    private CHSDaPanHSIndustryAndConceptAdapter conceptAdapter;
    private ListView conceptListView;
    private SocialListViewFooterView conceptFooter;
    private CDaPanMoneyFlowListViewHeader areaHeader;
    private CHSDaPanHSIndustryAndConceptAdapter areaAdapter;
    private ListView areaListView;
    private SocialListViewFooterView areaFooter;
    private ListViewOnTouchListener myStockTouchListener, hsStockTouchListener, industryTouchListener, conceptTouchListener, areaTouchListener;

    /**
     * Opens the stock-detail route for one industry board: the bundle carries a one-element list
     * built from the row's name and code with the type tag "BK", and current index 0. Rows whose
     * getItem is null do nothing.
     */
    DaPanMoneyFlowsActivity.ListViewItemClickListener industryClickListener = new DaPanMoneyFlowsActivity.ListViewItemClickListener() {

        @Override
        public void onItemClick(int position) {
            Bundle bundle = new Bundle();
            if (industryAdapter.getItem(position) != null) {
                CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData data = (CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData) industryAdapter.getItem(position);
                ArrayList<BaseStockData> list = new ArrayList<>();
                list.add(new BaseStockData(data.name, data.code, "BK"));
                bundle.putSerializable("simpledatalist", list);
                bundle.putInt("current", 0);
                RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), "qqstock://StockDetail?", bundle);
            }
        }
    };
    /**
     * Same routing as industryClickListener, reading the row from conceptAdapter.
     */
    DaPanMoneyFlowsActivity.ListViewItemClickListener conceptClickListener = new DaPanMoneyFlowsActivity.ListViewItemClickListener() {

        @Override
        public void onItemClick(int position) {
            Bundle bundle = new Bundle();
            if (conceptAdapter.getItem(position) != null) {
                CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData data = (CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData) conceptAdapter.getItem(position);
                ArrayList<BaseStockData> list = new ArrayList<>();
                list.add(new BaseStockData(data.name, data.code, "BK"));
                bundle.putSerializable("simpledatalist", list);
                bundle.putInt("current", 0);
                RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), "qqstock://StockDetail?", bundle);
            }
        }
    };
    /**
     * Same routing as industryClickListener, reading the row from areaAdapter.
     */
    DaPanMoneyFlowsActivity.ListViewItemClickListener areaClickListener = new DaPanMoneyFlowsActivity.ListViewItemClickListener() {

        @Override
        public void onItemClick(int position) {
            Bundle bundle = new Bundle();
            if (areaAdapter.getItem(position) != null) {
                CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData data = (CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData) areaAdapter.getItem(position);
                ArrayList<BaseStockData> list = new ArrayList<>();
                list.add(new BaseStockData(data.name, data.code, "BK"));
                bundle.putSerializable("simpledatalist", list);
                bundle.putInt("current", 0);
                RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), "qqstock://StockDetail?", bundle);
            }
        }
    };

    /**
     * Accumulated my-stock rows across pages; null until the first completion callback creates it,
     * and read by fillMyStockRange when a row is tapped.
     */
    private ArrayList<CHSDaPanHSStockDataInfo.DataBeanX.CHSDaPanHSStockData> myStockData = null;

    private TextView titleTypeText = null;
    private ArrayList<CHSDaPanHSStockDataInfo.DataBeanX.CHSDaPanHSStockData> hsStockData = null;
    private ArrayList<CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData> industryData = null;
    private ArrayList<CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData> conceptData = null;
    private ArrayList<CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData> areaData = null;
    /**
     * Scratch list rebuilt by fillMyStockRange or fillHsStockRange on every stock tap and then put
     * into the detail bundle, so both stock click listeners share it.
     */
    private ArrayList<BaseStockData> stockList = new ArrayList<>();
    /**
     * Tapping a my-stock row sends a window of up to 201 neighbouring stocks to the detail page,
     * so it can page between them; the returned index is the tapped row's place inside that
     * window.
     */
    DaPanMoneyFlowsActivity.ListViewItemClickListener myStockListClickListener = new DaPanMoneyFlowsActivity.ListViewItemClickListener() {

        @Override
        public void onItemClick(int position) {
            position = fillMyStockRange(stockList, position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("simpledatalist", stockList);
            bundle.putInt("current", position);
            RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), "qqstock://StockDetail?", bundle);
        }
    };
    /**
     * Same as myStockListClickListener, but the window is cut from hsStockData.
     */
    DaPanMoneyFlowsActivity.ListViewItemClickListener hsStockListClickListener = new DaPanMoneyFlowsActivity.ListViewItemClickListener() {

        @Override
        public void onItemClick(int position) {
            position = fillHsStockRange(stockList, position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("simpledatalist", stockList);
            bundle.putInt("current", position);
            RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), "qqstock://StockDetail?", bundle);
        }
    };
    /**
     * Sort type code and order sent with the my-stock request; onTitleItemClicked sets the order
     * to "0" when the clicked title reports selected and "1" otherwise. The titleTypeText click
     * handler restores these starting values.
     */
    private String myStockSortType = "zx", myStockSortOrder = "1";
    /**
     * Page numbers start at 1; loadMore increments them and failures or onPause decrement them
     * again.
     */
    private int myStockPage = 1;
    /**
     * LoadMore tells the completion callback to append rather than replace and is cleared once a
     * response or failure arrives; Loading stops the scroll listener from starting a second load
     * while a request is in flight.
     */
    private boolean myStockLoadMore = false, myStockLoading = false;
    private String hsStockSortType = "zllr", hsStockSortOrder = "1";
    private int hsStockPage = 1;
    private boolean hsStockLoadMore = false, hsStockLoading = false;
    private String industrySortType = "zllr", industrySortOrder = "1";
    private int industryPage = 1;
    private boolean industryLoadMore = false, industryLoading = false;
    private String conceptSortType = "zllr", conceptSortOrder = "1";
    private int conceptPage = 1;
    private boolean conceptLoadMore = false, conceptLoading = false;
    private String areaSortType = "zllr", areaSortOrder = "1";
    private int areaPage = 1;
    private boolean areaLoadMore = false, areaLoading = false;
    /**
     * Set on the title scroll view in initViews; it hands each event to the view's own
     * onTouchEvent and returns false so the event is not marked as consumed.
     */
    private View.OnTouchListener titleTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            titleScrollView.onTouchEvent(motionEvent);
            return false;
        }
    };
    /**
     * Previous event coordinates for titleSwipeListener, overwritten after each event like downX
     * and downY in ListViewOnTouchListener.
     */
    private int lastTouchX = 0, lastTouchY = 0;
    private boolean horizontalSwipe = false;

    /**
     * Classifies touches the same way as ListViewOnTouchListener but checks the scrolling flags of
     * all five lists: ACTION_DOWN is always consumed, a mostly sideways move is consumed, and
     * ACTION_UP is consumed only after a horizontal swipe while no list is scrolling. Events reach
     * the title scroll view only when all five lists are idle.
     */
    private View.OnTouchListener titleSwipeListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            boolean ret = false;
            int nowX = (int) ev.getX();
            int nowY = (int) ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    horizontalSwipe = false;
                    ret = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (horizontalSwipe && !myStockScrolling && !hsStockScrolling && !industryScrolling && !conceptScrolling && !areaScrolling) {
                        ret = true;
                    }
                    // Any list scrolling overrides the result above, so an up event during a fling
                    // is never consumed here.
                    if (myStockScrolling || hsStockScrolling || industryScrolling || conceptScrolling || areaScrolling) {
                        ret = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(nowX - lastTouchX) > Math.abs(nowY - lastTouchY)) {
                        horizontalSwipe = true;
                        ret = true;
                    } else {
                        horizontalSwipe = false;
                    }
                    break;
            }
            lastTouchX = nowX;
            lastTouchY = nowY;
            if (!myStockScrolling && !hsStockScrolling && !industryScrolling && !conceptScrolling && !areaScrolling) {
                titleScrollView.onTouchEvent(ev);
            }
            return ret;
        }
    };
    /**
     * Kept per list by the scroll listeners below and passed on to the matching touch listener;
     * titleSwipeListener reads all five at once.
     */
    private boolean myStockScrolling, hsStockScrolling, industryScrolling, conceptScrolling, areaScrolling;
    /**
     * Drives paging for the my-stock list. onScroll hands the visible range to the footer, which
     * keeps track of whether the last item is on screen; when scrolling stops there, the footer
     * does not report all items loaded, and no request is in flight, the footer switches to its
     * loading state and loadMoreMyStock asks for the next page.
     */
    private OnScrollListener myStockScrollListener = new OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (myStockFooter != null) {
                myStockFooter.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // All conditions must hold at once. Example: the user flings to the bottom of page 1
            // of 3; on SCROLL_STATE_IDLE the end is visible, not all items are loaded and
            // myStockLoading is false, so page 2 is requested. Another stop at the bottom before
            // page 2 arrives finds myStockLoading true and does nothing.
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && myStockAdapter != null && myStockFooter != null && myStockFooter.getIsVisiableItemEnd() && !myStockFooter.getIsAllItemsEnd() && !myStockLoading) {
                myStockFooter.stopShowFooterWording();
                myStockFooter.startShowFooterLoading();
                loadMoreMyStock();
            }

            // Touch scrolling and flinging both count as scrolling; only idle clears the flag,
            // which is then copied to the touch listener so taps during motion do not become
            // clicks.
            switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_IDLE:
                    myStockScrolling = false;
                    break;
                case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    myStockScrolling = true;
                    break;
                case OnScrollListener.SCROLL_STATE_FLING:
                    myStockScrolling = true;
                    break;
            }
            if (myStockTouchListener != null) {
                myStockTouchListener.setScrolling(myStockScrolling);
            }
        }
    };
    /**
     * Same paging and scrolling-state logic as myStockScrollListener, applied to the market stock
     * list with its own footer, flags and loadMoreHsStock.
     */
    private OnScrollListener hsStockScrollListener = new OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (hsStockFooter != null) {
                hsStockFooter.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && hsStockAdapter != null && hsStockFooter != null && hsStockFooter.getIsVisiableItemEnd() && !hsStockFooter.getIsAllItemsEnd() && !hsStockLoading) {
                hsStockFooter.stopShowFooterWording();
                hsStockFooter.startShowFooterLoading();
                loadMoreHsStock();
            }

            switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_IDLE:
                    hsStockScrolling = false;
                    break;
                case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    hsStockScrolling = true;
                    break;
                case OnScrollListener.SCROLL_STATE_FLING:
                    hsStockScrolling = true;
                    break;
            }
            if (hsStockTouchListener != null) {
                hsStockTouchListener.setScrolling(hsStockScrolling);
            }
        }
    };
    /**
     * Same paging and scrolling-state logic as myStockScrollListener, applied to the industry list
     * and loadMoreIndustry.
     */
    private OnScrollListener industryScrollListener = new OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (industryFooter != null) {
                industryFooter.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && industryAdapter != null && industryFooter != null && industryFooter.getIsVisiableItemEnd() && !industryFooter.getIsAllItemsEnd() && !industryLoading) {
                industryFooter.stopShowFooterWording();
                industryFooter.startShowFooterLoading();
                loadMoreIndustry();
            }

            switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_IDLE:
                    industryScrolling = false;
                    break;
                case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    industryScrolling = true;
                    break;
                case OnScrollListener.SCROLL_STATE_FLING:
                    industryScrolling = true;
                    break;
            }
            if (industryTouchListener != null) {
                industryTouchListener.setScrolling(industryScrolling);
            }
        }
    };
    /**
     * Same paging and scrolling-state logic as myStockScrollListener, applied to the concept list
     * and loadMoreConcept.
     */
    private OnScrollListener conceptScrollListener = new OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (conceptFooter != null) {
                conceptFooter.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && conceptAdapter != null && conceptFooter != null && conceptFooter.getIsVisiableItemEnd() && !conceptFooter.getIsAllItemsEnd() && !conceptLoading) {
                conceptFooter.stopShowFooterWording();
                conceptFooter.startShowFooterLoading();
                loadMoreConcept();
            }

            switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_IDLE:
                    conceptScrolling = false;
                    break;
                case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    conceptScrolling = true;
                    break;
                case OnScrollListener.SCROLL_STATE_FLING:
                    conceptScrolling = true;
                    break;
            }
            if (conceptTouchListener != null) {
                conceptTouchListener.setScrolling(conceptScrolling);
            }
        }
    };
    /**
     * Same paging and scrolling-state logic as myStockScrollListener, applied to the area list and
     * loadMoreArea.
     */
    private OnScrollListener areaScrollListener = new OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (areaFooter != null) {
                areaFooter.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && areaAdapter != null && areaFooter != null && areaFooter.getIsVisiableItemEnd() && !areaFooter.getIsAllItemsEnd() && !areaLoading) {
                areaFooter.stopShowFooterWording();
                areaFooter.startShowFooterLoading();
                loadMoreArea();
            }

            switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_IDLE:
                    areaScrolling = false;
                    break;
                case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    areaScrolling = true;
                    break;
                case OnScrollListener.SCROLL_STATE_FLING:
                    areaScrolling = true;
                    break;
            }
            if (areaTouchListener != null) {
                areaTouchListener.setScrolling(areaScrolling);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // rootView must be set before readArguments and initViews, since findView looks up every
        // view through it.
        rootView = inflater.inflate(R.layout.activity_da_pan_money_flow_fragment, container, false);

        // readArguments runs before initViews because initViews reads firstEnter to decide whether
        // to measure the column width for the hint animation.
        readArguments();
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the my-stock tab is refreshed on resume, because its content depends on the
        // portfolio, which may have changed while the page was hidden; visibility is updated first
        // so the empty view matches the current portfolio.
        if (currentTab == 0) {
            updateStockListVisibility();
            requestData();
        }
    }

    @Override
    public void onPause() {
        // Cancels all five kinds of request and clears every loading flag, so after resuming a
        // scroll to the end can start a new load.
        CMarketCallCenter.getInstance().cancelMyStockFlow();
        CMarketCallCenter.getInstance().cancelHsStockFlow();
        CMarketCallCenter.getInstance().cancelHsIndustryFlow();
        CMarketCallCenter.getInstance().cancelHsConceptFlow();
        CMarketCallCenter.getInstance().cancelHsAreaFlow();
        myStockLoading = false;
        hsStockLoading = false;
        industryLoading = false;
        conceptLoading = false;
        areaLoading = false;
        // A load-more that was cut off is rolled back: with page 2 shown and page 3 requested, the
        // page returns to 2 so the next load-more asks for page 3 again, and the footer leaves its
        // loading state.
        if (myStockLoadMore) {
            myStockPage--;
            myStockLoadMore = false;
            resetLoadMoreFooter(myStockFooter);
        }
        if (hsStockLoadMore) {
            hsStockPage--;
            hsStockLoadMore = false;
            resetLoadMoreFooter(hsStockFooter);
        }
        if (industryLoadMore) {
            industryPage--;
            industryLoadMore = false;
            resetLoadMoreFooter(industryFooter);
        }
        if (conceptLoadMore) {
            conceptPage--;
            conceptLoadMore = false;
            resetLoadMoreFooter(conceptFooter);
        }
        if (areaLoadMore) {
            areaPage--;
            areaLoadMore = false;
            resetLoadMoreFooter(areaFooter);
        }
        super.onPause();
    }

    /**
     * Puts a footer back into its idle state: not at the end, spinner stopped and wording shown
     * with false, the same steps the failure callbacks take for a cut-off load-more.
     */
    private void resetLoadMoreFooter(SocialListViewFooterView footer) {
        footer.setIsAllItemsEnd(false);
        footer.stopShowFooterLoading();
        footer.startShowFooterWording(false);
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // myStockAdapter is created in initViews, so a null adapter means the views do not exist
        // yet and there is nothing to refresh.
        if (myStockAdapter == null) return;
        requestData();
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    private void readArguments() {
        // Defaults to true when the key has never been written, so the hint animation runs on the
        // first visit only.
        firstEnter = PConfigurationCore.sSharedPreferences.getBoolean("is_first_enter_da_pan_activity", true);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields an empty string; without any arguments groupId stays null. Both
            // count as empty for TextUtils.isEmpty in requestData.
            groupId = bundle.getString("GROUP_ID", "");
        }

    }

    private Context getViewContext() {
        return getContext();
    }

    private void onBackButtonClick() {
    }

    private void initViews() {
        CommonPtrFrameLayout ptrFrameLayout = (CommonPtrFrameLayout) findView(R.id.da_pan_money_flows_refresh_layout);
        ptrFrameLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
            }
        });
        CommonRefreshHeader commonRefreshHeader = new CommonRefreshHeader(getViewContext());
        commonRefreshHeader.setLastUpdateTimeRelateObject(this);

        ImageView backButton = findView(R.id.da_pan_money_flows_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackButtonClick();
            }
        });
        refreshButton = findView(R.id.da_pan_money_flows_refresh_btn);
        if (refreshButton != null) {
            refreshButton.setRefreshButtonOnClickListener(this);
        }

        // Opens the money-flows route with the tab argument "HS_STOCK" and reports a click event.
        findView(R.id.flow_enter_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("tab", "HS_STOCK");
                RouterFactory.getInstance().jumpToSchemeWithBundle(((Activity) getContext()), "qqstock://DaPanMoneyFlows?", bundle);
                CBossReporter.reportEventName("b.mystock.dingpan.zijin.market.click");
            }
        });

        mainLayout = findView(R.id.da_pan_money_flows_main_layout);
        noDataLayout = findView(R.id.daPanMoneyFlowsNoDataLayout);
        myGroupEmptyView = findView(R.id.daPanMoneyFlowsMyGroupEmpty);

        // Span ranges below are character indices into this tip: the first ten characters get the
        // content colour, and characters 14 and 15 become the tappable link.
        String str = "自选中还没有沪深A股，现在去添加";
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.my_groups_auto_group_content1_text_color));
        builder.setSpan(colorSpan, 0, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Tapping the link range opens stock search through openStockSearch.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openStockSearch();
            }
        };
        builder.setSpan(clickableSpan, 14, 16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Paints the link range in a fixed blue and turns the underline off, so the link shows as
        // coloured text only.
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FF197de9"));
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(underlineSpan, 14, 16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        TextView addStockTips = findView(R.id.daPanMoneyFlowsMyGroupEmptyTips);
        addStockTips.setText(builder);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
        addStockTips.setMovementMethod(LinkMovementMethod.getInstance());


        initTabs();

        RelativeLayout titleTypeLayout = findView(R.id.da_pan_money_flows_title_left_layout);
        titleTypeText = findView(R.id.da_pan_money_flows_title_left_type_name_txt);
        // Acts only while the label shows the text that onTitleItemClicked puts there for tab 0.
        // It restores the default my-stock sort, cancels any pending my-stock request, returns to
        // page 1, resets the label and clears the header's selected column before requesting
        // again.
        titleTypeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("按自选排序".equals(titleTypeText.getText())) {
                    myStockSortType = "zx";
                    myStockSortOrder = "1";
                    CMarketCallCenter.getInstance().cancelMyStockFlow();
                    myStockPage = 1;
                    titleTypeText.setText("沪深股票");
                    myStockHeader.resetSelectedIndicator();
                    requestData();
                }
            }
        });

        titleTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        LinearLayout titleLayout = findView(R.id.da_pan_money_flows_title_layout);
        titleScrollView = findView(R.id.titleHorizontalScrollView);
        titleScrollView.setFocusable(true);
        titleScrollView.setClickable(true);
        titleScrollView.setOnTouchListener(titleTouchListener);
        // All five headers are built up front and configured by initHeaders; only the my-stock
        // header is placed in the scroll view because tab 0 is the starting tab, and showTab swaps
        // the others in.
        myStockHeader = new CDaPanMoneyFlowListViewHeader(getViewContext(), null);
        hsStockHeader = new CDaPanMoneyFlowListViewHeader(getViewContext(), null);
        industryHeader = new CDaPanMoneyFlowListViewHeader(getViewContext(), null);
        conceptHeader = new CDaPanMoneyFlowListViewHeader(getViewContext(), null);
        areaHeader = new CDaPanMoneyFlowListViewHeader(getViewContext(), null);
        initHeaders();
        titleScrollView.addView(myStockHeader);
        myStockHeader.setOnTitleItemClickListener(this);
        hsStockHeader.setOnTitleItemClickListener(this);
        industryHeader.setOnTitleItemClickListener(this);
        conceptHeader.setOnTitleItemClickListener(this);
        areaHeader.setOnTitleItemClickListener(this);
        // Each adapter starts with an empty list and is handed the shared title layout; the
        // completion callbacks later replace its data with setDataList.
        myStockAdapter = new CHSDaPanHSStockAdapter(getViewContext(), titleLayout, new ArrayList<CHSDaPanHSStockDataInfo.DataBeanX.CHSDaPanHSStockData>());
        hsStockAdapter = new CHSDaPanHSStockAdapter(getViewContext(), titleLayout, new ArrayList<CHSDaPanHSStockDataInfo.DataBeanX.CHSDaPanHSStockData>());
        industryAdapter = new CHSDaPanHSIndustryAndConceptAdapter(getViewContext(), titleLayout, new ArrayList<CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData>());
        conceptAdapter = new CHSDaPanHSIndustryAndConceptAdapter(getViewContext(), titleLayout, new ArrayList<CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData>());
        areaAdapter = new CHSDaPanHSIndustryAndConceptAdapter(getViewContext(), titleLayout, new ArrayList<CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData>());

        myStockListView = findView(R.id.daPanMoneyFlowsMyStockList);
        // A placeholder footer is added before setAdapter and removed right after, which makes the
        // ListView wrap the adapter so that real footers can be added later in applyMyStockFooter;
        // the placeholder itself is never shown.
        View footerView = new View(getViewContext());
        myStockListView.addFooterView(footerView);
        myStockListView.setAdapter(myStockAdapter);
        myStockListView.removeFooterView(footerView);
        myStockTouchListener = new ListViewOnTouchListener(myStockListView, myStockListClickListener);
        myStockListView.setOnTouchListener(myStockTouchListener);
        myStockListView.setOnScrollListener(myStockScrollListener);
        // Shown at the end of the my-stock list once the last page has loaded, in place of the
        // loading footer.
        myGroupFooterView = LayoutInflater.from(getViewContext()).inflate(R.layout.acticity_da_pan_money_flows_my_group_footer, null);

        hsStockListView = findView(R.id.daPanMoneyFlowsHSStockList);
        hsStockListView.setAdapter(hsStockAdapter);
        hsStockTouchListener = new ListViewOnTouchListener(hsStockListView, hsStockListClickListener);
        hsStockListView.setOnTouchListener(hsStockTouchListener);
        hsStockListView.setOnScrollListener(hsStockScrollListener);

        industryListView = findView(R.id.daPanMoneyFlowsHSIndustryList);
        industryListView.setAdapter(industryAdapter);
        industryTouchListener = new ListViewOnTouchListener(industryListView, industryClickListener);
        industryListView.setOnTouchListener(industryTouchListener);
        industryListView.setOnScrollListener(industryScrollListener);


        conceptListView = findView(R.id.daPanMoneyFlowsHSConceptList);
        conceptListView.setAdapter(conceptAdapter);
        conceptTouchListener = new ListViewOnTouchListener(conceptListView, conceptClickListener);
        conceptListView.setOnTouchListener(conceptTouchListener);
        conceptListView.setOnScrollListener(conceptScrollListener);


        areaListView = findView(R.id.daPanMoneyFlowsHSAreaList);
        areaListView.setAdapter(areaAdapter);
        areaTouchListener = new ListViewOnTouchListener(areaListView, areaClickListener);
        areaListView.setOnTouchListener(areaTouchListener);
        areaListView.setOnScrollListener(areaScrollListener);

        // Footers are created after the lists are wired, which is why the scroll listeners and
        // footer helpers check them for null.
        myStockFooter = new SocialListViewFooterView(getViewContext(), SocialListViewFooterView.StyleType.FooterBlackInPanda);
        hsStockFooter = new SocialListViewFooterView(getViewContext(), SocialListViewFooterView.StyleType.FooterBlackInPanda);
        industryFooter = new SocialListViewFooterView(getViewContext(), SocialListViewFooterView.StyleType.FooterBlackInPanda);
        conceptFooter = new SocialListViewFooterView(getViewContext(), SocialListViewFooterView.StyleType.FooterBlackInPanda);
        areaFooter = new SocialListViewFooterView(getViewContext(), SocialListViewFooterView.StyleType.FooterBlackInPanda);

        // The header has no width until layout, so the measurement is posted to run afterwards.
        // Example: a 1500 px wide header gives a columnWidth of 100, the peak scroll of the hint
        // animation.
        if (firstEnter) {
            titleScrollView.post(new Runnable() {

                @Override
                public void run() {
                    int labelWidth = myStockHeader.getWidth();
                    columnWidth = labelWidth / 15;
                }
            });
        }
    }

    @Override
    public void onThemeUpdate() {
        // Reapplies the same colours initTabs sets, so a skin change repaints the tab strip.
        tabStrip.setTextColor(SkinResourcesUtils.getColor(R.color.my_groups_tab_indicator_text_normal_color));
        tabStrip.setTextFocusColor(DesignSpecificationColorUtil.getColor(TPColor.Blue));
    }

    /**
     * Shows the my-stock list when at least one item in the system group passes isHSGP_A, and the
     * empty-group tip otherwise; a missing system group counts as having none.
     */
    private void updateStockListVisibility() {
        boolean hasPortStock = false;
        PortfolioGroupData systemGroup = MyGroupsLogic.INSTANCE.getSystemGroup();
        if (systemGroup != null) {
            for (PortfolioGroupItem item : systemGroup.mGroupItems) {
                if (item.mStock.isHSGP_A()) {
                    hasPortStock = true;
                    break;
                }
            }
        }
        if (hasPortStock) {
            if (myStockListView != null) {
                myStockListView.setVisibility(View.VISIBLE);
            }
            if (myGroupEmptyView != null) {
                myGroupEmptyView.setVisibility(View.GONE);
            }
        } else {
            if (myStockListView != null) {
                myStockListView.setVisibility(View.GONE);
            }
            if (myGroupEmptyView != null) {
                myGroupEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens stock search from the empty-group tip link, passing a fixed source value along with
     * the optional group id.
     */
    private void openStockSearch() {
        Bundle bundle = new Bundle();
        String intent_select_group = MyGroupsLogic.INSTANCE.getFirstGroupId();
        // The group id is added to the bundle only when it is non-empty, so the search page
        // receives the first group as its target.
        if (!TextUtils.isEmpty(intent_select_group)) {
            bundle.putString("intent_select_group", intent_select_group);
        }
        bundle.putInt("intent_from_path", 102);
        RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), "qqstock://GotoStockSearch", bundle);
    }

    /**
     * The tab strip needs a ViewPager to read its titles and send page-change events, so a
     * ViewPager that is never shown is built with a five-title adapter; selecting a tab ends in
     * selectTab. The title order must match the tab indices used throughout.
     */
    private void initTabs() {
        tabStrip = findView(R.id.money_flows__indicator);
        tabStrip.setTextColor(SkinResourcesUtils.getColor(R.color.my_groups_tab_indicator_text_normal_color));
        tabStrip.setTextFocusColor(DesignSpecificationColorUtil.getColor(TPColor.Blue));

        ViewPager dummyViewPager = new ViewPager(getViewContext());
        final String[] titles = {"自选", "沪深市场", "行业", "概念", "地域"};
        dummyViewPager.setAdapter(new PagerAdapter() {
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public int getCount() {
                return 5;
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        });
        tabStrip.setViewPager(dummyViewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Handles a my-stock response, either real or the empty one built by requestData. With
     * load-more the new rows are appended to myStockData, otherwise the list is cleared and
     * refilled; rows are skipped if the response or its inner list is null. The adapter is then
     * refreshed, the flags cleared, the hint animation possibly run, and the footer and no-data
     * layout updated.
     */
    @Override
    public void onDaPanMoneyFlowsMyStockListCallComplete(Object result, boolean isFromCache) {

        CHSDaPanHSStockDataInfo stockInfo = (CHSDaPanHSStockDataInfo) result;
        // Returns before touching any view when initViews has not yet created the adapter.
        if (myStockAdapter == null) return;
        if (myStockData == null) {
            myStockData = new ArrayList<>();
        }
        if (myStockLoadMore) {
            if ((stockInfo.data != null) && (stockInfo.data.data != null)) {
                for (CHSDaPanHSStockDataInfo.DataBeanX.CHSDaPanHSStockData aData : stockInfo.data.data) {
                    myStockData.add(aData);
                }
            }
        } else {
            myStockData.clear();
            if ((stockInfo.data != null) && (stockInfo.data.data != null)) {
                for (CHSDaPanHSStockDataInfo.DataBeanX.CHSDaPanHSStockData aData : stockInfo.data.data) {
                    myStockData.add(aData);
                }
            }
        }
        myStockLoadMore = false;
        myStockAdapter.setDataList(myStockData);
        myStockAdapter.notifyDataSetChanged();

        myStockLoading = false;
        // Runs once, only when the first-enter flag is set and there are rows to show. The title
        // scroll view moves right to columnWidth and back over 1500 ms: with columnWidth 100,
        // interpolatedTime 0.25 gives 50, 0.5 gives 100, 0.75 gives 50 and 1.0 gives 0.
        if (firstEnter && myStockAdapter.getCount() != 0) {
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                    int x;
                    if (interpolatedTime <= 0.5) {
                        x = (int) (columnWidth * interpolatedTime * 2);
                    } else {
                        x = (int) (columnWidth * 2 - columnWidth * 2 * interpolatedTime);
                    }
                    titleScrollView.scrollTo(x, 0);
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            animation.setDuration(1500);
            titleScrollView.startAnimation(animation);
            // The flag is cleared in memory and in preferences, so the hint is not shown again on
            // later responses or visits.
            firstEnter = false;
            PConfigurationCore.sSharedPreferences.edit().putBoolean("is_first_enter_da_pan_activity", false).apply();
        }

        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }

        // The footer depends on the page count in data, so it is left as it was when the response
        // has no data object.
        if (stockInfo.data != null) {
            updateMyStockFooter(stockInfo.data);
        }
        updateEmptyView();
    }

    /**
     * On failure the user sees a toast, the loading flag and refresh animation are cleared, and
     * the no-data layout is updated. A failed load-more puts the footer back to idle and moves the
     * page back, e.g. from 3 to 2, so the next scroll to the end retries page 3.
     */
    @Override
    public void onDaPanMoneyFlowsMyStockListFailed(int reqcode, int rspcode, int errorcode, String errorMessage) {
        DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");
        myStockLoading = false;
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        if (myStockAdapter == null) return;
        updateEmptyView();

        if (myStockLoadMore) {
            myStockFooter.setIsAllItemsEnd(false);
            myStockFooter.stopShowFooterLoading();
            myStockFooter.startShowFooterWording(false);
            myStockPage--;
            myStockLoadMore = false;
        }

    }

    /**
     * Same append-or-replace flow as the my-stock callback, applied to hsStockData and the market
     * stock list, without the hint animation.
     */
    @Override
    public void onDaPanMoneyFlowsHSStockListCallComplete(Object result, boolean isFromCache) {

        CHSDaPanHSStockDataInfo stockInfo = (CHSDaPanHSStockDataInfo) result;
        if (hsStockData == null) {
            hsStockData = new ArrayList<>();
        }
        if (hsStockLoadMore) {
            if ((stockInfo.data != null) && (stockInfo.data.data != null)) {
                for (CHSDaPanHSStockDataInfo.DataBeanX.CHSDaPanHSStockData aData : stockInfo.data.data)
                    hsStockData.add(aData);
            }
        } else {
            hsStockData.clear();
            if ((stockInfo.data != null) && (stockInfo.data.data != null)) {
                for (CHSDaPanHSStockDataInfo.DataBeanX.CHSDaPanHSStockData aData : stockInfo.data.data)
                    hsStockData.add(aData);
            }
        }
        hsStockLoadMore = false;
        hsStockAdapter.setDataList(hsStockData);
        hsStockAdapter.notifyDataSetChanged();

        hsStockLoading = false;
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        if (stockInfo.data != null) {
            updateHsStockFooter(stockInfo.data);
        }
        updateEmptyView();
    }

    /**
     * Same failure handling as onDaPanMoneyFlowsMyStockListFailed, for the market stock list and
     * hsStockPage.
     */
    @Override
    public void onDaPanMoneyFlowsHSStockListFailed(int reqcode, int rspcode, int errorcode, String errorMessage) {
        DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");
        hsStockLoading = false;
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        updateEmptyView();

        if (hsStockLoadMore) {
            hsStockFooter.setIsAllItemsEnd(false);
            hsStockFooter.stopShowFooterLoading();
            hsStockFooter.startShowFooterWording(false);
            hsStockPage--;
            hsStockLoadMore = false;
        }

    }

    /**
     * Industry response: addAll appends for a load-more, and the loop refills the cleared list
     * otherwise; both keep the response's row order.
     */
    @Override
    public void onDaPanMoneyFlowsHSIndustryCallComplete(Object result, boolean isFromCache) {

        CHSDaPanGaiLianHangYeDataInfo infoData = (CHSDaPanGaiLianHangYeDataInfo) result;
        if (industryData == null) {
            industryData = new ArrayList<>();
        }
        if (industryLoadMore) {
            if ((infoData.data != null) && (infoData.data.data != null)) {
                industryData.addAll(infoData.data.data);
            }
        } else {
            industryData.clear();
            if ((infoData.data != null) && (infoData.data.data != null)) {
                for (CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData aData : infoData.data.data) {
                    industryData.add(aData);
                }
            }
        }
        industryLoadMore = false;
        industryAdapter.setDataList(industryData);
        industryAdapter.notifyDataSetChanged();

        industryLoading = false;
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        if (infoData.data != null) {
            updateIndustryFooter(infoData.data);
        }
        updateEmptyView();
    }

    /**
     * Same failure handling as the stock lists, for the industry list and industryPage.
     */
    @Override
    public void onDaPanMoneyFlowsHSIndustryListFailed(int reqcode, int rspcode, int errorcode, String errorMessage) {
        DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");
        industryLoading = false;
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        updateEmptyView();

        if (industryLoadMore) {
            industryFooter.setIsAllItemsEnd(false);
            industryFooter.stopShowFooterLoading();
            industryFooter.startShowFooterWording(false);
            industryPage--;
            industryLoadMore = false;
        }

    }

    /**
     * Same append-or-replace flow as the industry callback, for conceptData and the concept list.
     */
    @Override
    public void onDaPanMoneyFlowsHSConceptListCallComplete(Object result, boolean isFromCache) {

        CHSDaPanGaiLianHangYeDataInfo infoData = (CHSDaPanGaiLianHangYeDataInfo) result;
        if (conceptData == null) {
            conceptData = new ArrayList<>();
        }
        if (conceptLoadMore) {
            if ((infoData.data != null) && (infoData.data.data != null)) {
                conceptData.addAll(infoData.data.data);
            }
        } else {
            conceptData.clear();
            if ((infoData.data != null) && (infoData.data.data != null)) {
                for (CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData aData : infoData.data.data) {
                    conceptData.add(aData);
                }
            }
        }
        conceptLoadMore = false;
        conceptAdapter.setDataList(conceptData);
        conceptAdapter.notifyDataSetChanged();

        conceptLoading = false;
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        if (infoData.data != null) {
            updateConceptFooter(infoData.data);
        }
        updateEmptyView();
    }

    /**
     * Same failure handling as the stock lists, for the concept list and conceptPage.
     */
    @Override
    public void onDaPanMoneyFlowsHSConceptListFailed(int reqcode, int rspcode, int errorcode, String errorMessage) {
        DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");
        conceptLoading = false;
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        updateEmptyView();

        if (conceptLoadMore) {
            conceptFooter.setIsAllItemsEnd(false);
            conceptFooter.stopShowFooterLoading();
            conceptFooter.startShowFooterWording(false);
            conceptPage--;
            conceptLoadMore = false;
        }

    }

    /**
     * Same append-or-replace flow as the industry callback, for areaData and the area list.
     */
    @Override
    public void onDaPanMoneyFlowsHSAreaListCallComplete(Object result, boolean isFromCache) {

        CHSDaPanGaiLianHangYeDataInfo infoData = (CHSDaPanGaiLianHangYeDataInfo) result;
        if (areaData == null) {
            areaData = new ArrayList<>();
        }
        if (areaLoadMore) {
            if ((infoData.data != null) && (infoData.data.data != null)) {
                areaData.addAll(infoData.data.data);
            }
        } else {
            areaData.clear();
            if ((infoData.data != null) && (infoData.data.data != null)) {
                for (CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData aData : infoData.data.data) {
                    areaData.add(aData);
                }
            }
        }
        areaLoadMore = false;
        areaAdapter.setDataList(areaData);
        areaAdapter.notifyDataSetChanged();

        areaLoading = false;
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        if (infoData.data != null) {
            updateAreaFooter(infoData.data);
        }
        updateEmptyView();
    }

    /**
     * Same failure handling as the stock lists, for the area list and areaPage.
     */
    @Override
    public void onDaPanMoneyFlowsHSAreaListFailed(int reqcode, int rspcode, int errorcode, String errorMessage) {
        DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");
        areaLoading = false;
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        updateEmptyView();

        if (areaLoadMore) {
            areaFooter.setIsAllItemsEnd(false);
            areaFooter.stopShowFooterLoading();
            areaFooter.startShowFooterWording(false);
            areaPage--;
            areaLoadMore = false;
        }

    }

    @Override
    public boolean onRefreshButtonClick(View v) {
        // Only the current tab goes back to page 1; the other tabs keep their pages until they are
        // refreshed themselves.
        switch (currentTab) {
            case 0:
                myStockPage = 1;
                break;
            case 1:
                hsStockPage = 1;
                break;
            case 2:
                industryPage = 1;
                break;
            case 3:
                conceptPage = 1;
                break;
            case 4:
                areaPage = 1;
                break;
        }
        requestData();
        return false;
    }

    @Override
    public void onTitleItemClicked(CDaPanMoneyFlowListViewHeader header, int index, boolean isSelected, String name) {
        // The tab is taken from currentTab, not from the header passed in, which works because
        // only the current tab's header is in the scroll view. The column's sort code becomes the
        // sort type, the order is "0" when the title reports selected and "1" otherwise, the
        // pending request is cancelled and the page goes back to 1.
        switch (currentTab) {
            case 0:
                myStockSortType = name;
                myStockSortOrder = isSelected ? "0" : "1";
                CMarketCallCenter.getInstance().cancelMyStockFlow();
                myStockPage = 1;
                // Changing the label arms the titleTypeText click handler, which can undo this
                // sort and return to the default my-stock order.
                titleTypeText.setText("按自选排序");
                break;
            case 1:
                hsStockSortType = name;
                hsStockSortOrder = isSelected ? "0" : "1";
                CMarketCallCenter.getInstance().cancelHsStockFlow();
                hsStockPage = 1;
                break;
            case 2:
                industrySortType = name;
                industrySortOrder = isSelected ? "0" : "1";
                CMarketCallCenter.getInstance().cancelHsIndustryFlow();
                industryPage = 1;
                break;
            case 3:
                conceptSortType = name;
                conceptSortOrder = isSelected ? "0" : "1";
                CMarketCallCenter.getInstance().cancelHsConceptFlow();
                conceptPage = 1;
                break;
            case 4:
                areaSortType = name;
                areaSortOrder = isSelected ? "0" : "1";
                CMarketCallCenter.getInstance().cancelHsAreaFlow();
                areaPage = 1;
                break;
        }
        requestData();
    }

    private void selectTab(int position) {
        // previousTab keeps the tab being left so showTab can hide its list.
        previousTab = currentTab;
        currentTab = position;
        showTab();
    }

    /**
     * Maps a tab index to its list; any index outside 0 to 4 gives null, which showTab checks
     * before changing visibility.
     */
    private ListView listViewForTab(int tab) {
        switch (tab) {
            case 0:
                return myStockListView;
            case 1:
                return hsStockListView;
            case 2:
                return industryListView;
            case 3:
                return conceptListView;
            case 4:
                return areaListView;
            default:
                return null;
        }
    }

    /**
     * Hides the empty-group tip, puts the new tab's header into the title scroll view at offset 0,
     * hides the previous list and shows the current one. Reselecting the same tab hides and then
     * shows the same list, so it ends visible.
     */
    private void showTab() {
        ListView previousList = listViewForTab(previousTab);
        ListView currentList = listViewForTab(currentTab);

        myGroupEmptyView.setVisibility(View.GONE);
        switch (currentTab) {
            case 0:
                titleTypeText.setText("沪深股票");
                titleScrollView.removeAllViews();
                titleScrollView.addView(myStockHeader);
                titleScrollView.scrollTo(0, 0);
                titleScrollView.requestLayout();
                if (previousList != null) {
                    previousList.setVisibility(View.GONE);
                }
                if (currentList != null) {
                    currentList.setVisibility(View.VISIBLE);
                }
                // The my-stock tab is requested every time it is shown, because the portfolio may
                // have changed; the other tabs request only when their adapter is still empty and
                // otherwise just update the no-data layout.
                requestData();
                CBossReporter.reportEventName("mystock_zijin_click_zixuan");
                break;
            case 1:
                titleTypeText.setText("股票名称");
                titleScrollView.removeAllViews();
                titleScrollView.addView(hsStockHeader);
                titleScrollView.scrollTo(0, 0);
                titleScrollView.requestLayout();
                if (previousList != null) {
                    previousList.setVisibility(View.GONE);
                }
                if (currentList != null) {
                    currentList.setVisibility(View.VISIBLE);
                }
                if (hsStockAdapter.getCount() == 0) {
                    requestData();
                } else {
                    updateEmptyView();
                }
                CBossReporter.reportEventName("mystock_zijin_click_hssc");
                break;
            case 2:
                titleTypeText.setText("行业名称");
                titleScrollView.removeAllViews();
                titleScrollView.addView(industryHeader);
                titleScrollView.scrollTo(0, 0);
                titleScrollView.requestLayout();
                if (previousList != null) {
                    previousList.setVisibility(View.GONE);
                }
                if (currentList != null) {
                    currentList.setVisibility(View.VISIBLE);
                }
                if (industryAdapter.getCount() == 0) {
                    requestData();
                } else {
                    updateEmptyView();
                }
                CBossReporter.reportEventName("mystock_zijin_click_hangye");
                break;
            case 3:
                titleTypeText.setText("概念名称");
                titleScrollView.removeAllViews();
                titleScrollView.addView(conceptHeader);
                titleScrollView.scrollTo(0, 0);
                titleScrollView.requestLayout();
                if (previousList != null) {
                    previousList.setVisibility(View.GONE);
                }
                if (currentList != null) {
                    currentList.setVisibility(View.VISIBLE);
                }
                if (conceptAdapter.getCount() == 0) {
                    requestData();
                } else {
                    updateEmptyView();
                }
                CBossReporter.reportEventName("mystock_zijin_click_gainian");
                break;
            case 4:
                titleTypeText.setText("地域名称");
                titleScrollView.removeAllViews();
                titleScrollView.addView(areaHeader);
                titleScrollView.scrollTo(0, 0);
                titleScrollView.requestLayout();
                if (previousList != null) {
                    previousList.setVisibility(View.GONE);
                }
                if (currentList != null) {
                    currentList.setVisibility(View.VISIBLE);
                }
                if (areaAdapter.getCount() == 0) {
                    requestData();
                } else {
                    updateEmptyView();
                }
                CBossReporter.reportEventName("hq.hs.zijin_click_region");
                break;
        }
    }

    /**
     * **** Initialize Headers *********
     */
    private void initHeaders() {
        // The tab argument chooses which board header starts sorted by column 2 instead of column
        // 0: "HS_BLOCK" affects industry, "HS_CONCEPT" concept and "HS_AREA" area.
        boolean switchToHSStock = false;
        boolean switchToConcept = false;
        boolean switchToArea = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            String tab = bundle.getString("tab");
            if ("HS_BLOCK".equals(tab)) {
                switchToHSStock = true;
            } else if ("HS_CONCEPT".equals(tab)) {
                switchToConcept = true;
            } else if ("HS_AREA".equals(tab)) {
                switchToArea = true;
            }
        }

        // Each setIndexItem call gives a column its index, label and sort code; the code is what
        // onTitleItemClicked receives as name and sends as the sort type. The my-stock header
        // selects no column, matching its default sort "zx", which none of its columns uses.
        myStockHeader.setIndexNum(12);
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
        // Selecting column 0 makes the header match the default sort type "zllr" set on the field.
        hsStockHeader.selectIndex(0, false);

        // Board headers have seven columns; only the last one passes false as the final flag.
        industryHeader.setIndexNum(7);
        industryHeader.setIndexItem(0, "主力流入", "zllr", false, true);
        industryHeader.setIndexItem(1, "主力流出", "zllc", false, true);
        industryHeader.setIndexItem(2, "主力净流入", "zljlr", false, true);
        industryHeader.setIndexItem(3, "总成交额", "cje", false, true);
        industryHeader.setIndexItem(4, "涨跌幅", "zdf", false, true);
        industryHeader.setIndexItem(5, "涨股比", "zgb", false, true);
        industryHeader.setIndexItem(6, "领涨股", "lzg", false, false);
        // Selecting column 2 here must go together with the sort type "zljlr" below, so the
        // highlighted column matches the first request.
        if (switchToHSStock) {
            industryHeader.selectIndex(2, false);
            industrySortType = "zljlr";
        } else {
            industryHeader.selectIndex(0, false);
        }

        conceptHeader.setIndexNum(7);
        conceptHeader.setIndexItem(0, "主力流入", "zllr", false, true);
        conceptHeader.setIndexItem(1, "主力流出", "zllc", false, true);
        conceptHeader.setIndexItem(2, "主力净流入", "zljlr", false, true);
        conceptHeader.setIndexItem(3, "总成交额", "cje", false, true);
        conceptHeader.setIndexItem(4, "涨跌幅", "zdf", false, true);
        conceptHeader.setIndexItem(5, "涨股比", "zgb", false, true);
        conceptHeader.setIndexItem(6, "领涨股", "lzg", false, false);
        if (switchToConcept) {
            conceptHeader.selectIndex(2, false);
            conceptSortType = "zljlr";
        } else {
            conceptHeader.selectIndex(0, false);
        }

        areaHeader.setIndexNum(7);
        areaHeader.setIndexItem(0, "主力流入", "zllr", false, true);
        areaHeader.setIndexItem(1, "主力流出", "zllc", false, true);
        areaHeader.setIndexItem(2, "主力净流入", "zljlr", false, true);
        areaHeader.setIndexItem(3, "总成交额", "cje", false, true);
        areaHeader.setIndexItem(4, "涨跌幅", "zdf", false, true);
        areaHeader.setIndexItem(5, "涨股比", "zgb", false, true);
        areaHeader.setIndexItem(6, "领涨股", "lzg", false, false);
        if (switchToArea) {
            areaHeader.selectIndex(2, false);
            areaSortType = "zljlr";
        } else {
            areaHeader.selectIndex(0, false);
        }

    }

    /********************** Request Data ********************/

    private void requestData() {
        // Builds the query for the current tab and sends it. Tab 0 sends nothing when the
        // portfolio holds no qualifying stock; the other tabs send type, order and page, for
        // example "t=zllr&o=1&p=2". The refresh animation starts only when a request is actually
        // sent.
        LoginComponent component = ModuleManager.getModule(LoginComponent.class);

        // When the user is logged in but no group id is set, an empty result is delivered at once
        // instead of a request. This clears the my-stock list and runs the same completion path,
        // only while the my-stock tab is current.
        if (component != null && component.isLoggedIn()) {
            if (currentTab == 0 && TextUtils.isEmpty(groupId)) {
                CHSDaPanHSStockDataInfo infoData = new CHSDaPanHSStockDataInfo();
                infoData.code = 0;
                infoData.data = new CHSDaPanHSStockDataInfo.DataBeanX();
                //返回个空数据
                onDaPanMoneyFlowsMyStockListCallComplete(infoData, false);
                return;
            }
        }
        StringBuilder str = new StringBuilder();
        switch (currentTab) {
            case 0:
                // Tab 0 returns early, without setting the loading flag or starting the refresh
                // animation, when no system-group item passes isHSGP_A; it only switches to the
                // empty-group tip.
                PortfolioGroupData systemGroup = MyGroupsLogic.INSTANCE.getSystemGroup();
                boolean hasPortStock = false;
                if (systemGroup != null) {
                    for (PortfolioGroupItem item : systemGroup.mGroupItems) {
                        if (item.mStock.isHSGP_A()) {
                            hasPortStock = true;
                            break;
                        }
                    }
                }
                if(!hasPortStock){
                    updateStockListVisibility();
                    return;
                }

                LoginComponent component2 = ModuleManager.getModule(LoginComponent.class);
                // A logged-in user is identified by user id and group id; otherwise every
                // system-group stock code is sent, not only the qualifying ones.
                if (component2 != null && component2.isLoggedIn()) {
                    str.append("uin=");
                    str.append(component2.getUserId());
                    str.append("&groupid=" + groupId + "&ab=1");
                } else {
                    str.append("symbols=");
                    StringBuilder symbolsBuild = new StringBuilder();
                    if (systemGroup != null) {
                        for (PortfolioGroupItem item : systemGroup.mGroupItems) {
                            symbolsBuild.append(item.mStock.getStockCodeStr());
                            symbolsBuild.append(",");
                        }
                    }
                    String symbols = symbolsBuild.toString();
                    // Drops the trailing comma: codes "a" and "b" give "a,b," and then "a,b". An
                    // empty group leaves the value empty.
                    symbols = (!TextUtils.isEmpty(symbols) && symbols.endsWith(",")) ? symbols.substring(0, symbols.length() - 1) : symbols;
                    str.append(symbols);
                }
                str.append("&type=").append(myStockSortType).append("&o=").append(myStockSortOrder).append("&p=").append(myStockPage);
                // Set before the call so the scroll listener cannot start another load-more for
                // this list while the request is in flight; the callbacks and onPause clear it.
                myStockLoading = true;
                CMarketCallCenter.getInstance().requestMyStockFlow(str.toString(), this);
                break;
            case 1:
                str.append("t=").append(hsStockSortType).append("&o=").append(hsStockSortOrder).append("&p=").append(hsStockPage);
                hsStockLoading = true;
                CMarketCallCenter.getInstance().requestHsStockFlow(str.toString(), this);
                break;
            case 2:
                str.append("t=").append(industrySortType).append("&o=").append(industrySortOrder).append("&p=").append(industryPage);
                industryLoading = true;
                CMarketCallCenter.getInstance().requestHsIndustryFlow(str.toString(), this);
                break;
            case 3:
                str.append("t=").append(conceptSortType).append("&o=").append(conceptSortOrder).append("&p=").append(conceptPage);
                conceptLoading = true;
                CMarketCallCenter.getInstance().requestHsConceptFlow(str.toString(), this);
                break;
            case 4:
                str.append("t=").append(areaSortType).append("&o=").append(areaSortOrder).append("&p=").append(areaPage);
                areaLoading = true;
                CMarketCallCenter.getInstance().requestHsAreaFlow(str.toString(), this);
                break;
        }
        if (refreshButton != null) {
            refreshButton.startAnimation();
        }

    }

    /**
     * Cancels any pending my-stock request, marks the next response as an append and moves to the
     * next page, e.g. from 1 to 2, before requesting; the callbacks and onPause clear the flag and
     * undo the increment on failure or pause.
     */
    private void loadMoreMyStock() {
        CMarketCallCenter.getInstance().cancelMyStockFlow();
        myStockLoadMore = true;
        myStockPage++;
        requestData();
    }

    /**
     * Same load-more steps as loadMoreMyStock, for the market stock list.
     */
    private void loadMoreHsStock() {
        CMarketCallCenter.getInstance().cancelHsStockFlow();
        hsStockLoadMore = true;
        hsStockPage++;
        requestData();
    }

    /**
     * Same load-more steps as loadMoreMyStock, for the industry list.
     */
    private void loadMoreIndustry() {
        CMarketCallCenter.getInstance().cancelHsIndustryFlow();
        industryLoadMore = true;
        industryPage++;
        requestData();
    }

    /**
     * Same load-more steps as loadMoreMyStock, for the concept list.
     */
    private void loadMoreConcept() {
        CMarketCallCenter.getInstance().cancelHsConceptFlow();
        conceptLoadMore = true;
        conceptPage++;
        requestData();
    }

    /**
     * Same load-more steps as loadMoreMyStock, for the area list.
     */
    private void loadMoreArea() {
        CMarketCallCenter.getInstance().cancelHsAreaFlow();
        areaLoadMore = true;
        areaPage++;
        requestData();
    }

    /**
     * An empty list gets no footer at all, so the no-data layout stands alone; otherwise the
     * footer reflects whether more pages remain.
     */
    private void updateMyStockFooter(CHSDaPanHSStockDataInfo.DataBeanX data) {
        if (myStockAdapter != null && myStockAdapter.getCount() == 0) {
            removeMyStockFooter();
        } else {
            applyMyStockFooter(data);
        }
    }

    private void updateHsStockFooter(CHSDaPanHSStockDataInfo.DataBeanX data) {
        if (hsStockAdapter != null && hsStockAdapter.getCount() == 0) {
            removeHsStockFooter();
        } else {
            applyHsStockFooter(data);
        }
    }

    private void updateIndustryFooter(CHSDaPanGaiLianHangYeDataInfo.DataBeanX data) {
        if (industryAdapter != null && industryAdapter.getCount() == 0) {
            removeIndustryFooter();
        } else {
            applyIndustryFooter(data);
        }
    }

    private void updateConceptFooter(CHSDaPanGaiLianHangYeDataInfo.DataBeanX data) {
        if (conceptAdapter != null && conceptAdapter.getCount() == 0) {
            removeConceptFooter();
        } else {
            applyConceptFooter(data);
        }
    }

    private void updateAreaFooter(CHSDaPanGaiLianHangYeDataInfo.DataBeanX data) {
        if (areaAdapter != null && areaAdapter.getCount() == 0) {
            removeAreaFooter();
        } else {
            applyAreaFooter(data);
        }
    }

    /**
     * Removes only the loading footer; the group footer is handled in applyMyStockFooter.
     */
    private void removeMyStockFooter() {
        if (myStockListView != null) {
            myStockListView.removeFooterView(myStockFooter.getSocialListViewFooterView());
        }
    }

    private void removeHsStockFooter() {
        if (hsStockListView != null) {
            hsStockListView.removeFooterView(hsStockFooter.getSocialListViewFooterView());
        }
    }

    private void removeIndustryFooter() {
        if (industryListView != null) {
            industryListView.removeFooterView(industryFooter.getSocialListViewFooterView());
        }
    }

    private void removeConceptFooter() {
        if (conceptListView != null) {
            conceptListView.removeFooterView(conceptFooter.getSocialListViewFooterView());
        }
    }

    private void removeAreaFooter() {
        if (areaListView != null) {
            areaListView.removeFooterView(areaFooter.getSocialListViewFooterView());
        }
    }

    /**
     * More pages remain when the reported page count differs from the current page: with 5 pages
     * and page 2 the loading footer is attached, with page 5 the group footer replaces it. Both
     * are removed first so exactly one footer is attached, and neither can be selected.
     */
    private void applyMyStockFooter(CHSDaPanHSStockDataInfo.DataBeanX data) {

        boolean loadMore = data.pages != myStockPage;
        myStockListView.removeFooterView(myStockFooter.getSocialListViewFooterView());
        myStockListView.removeFooterView(myGroupFooterView);
        if (loadMore) {
            myStockListView.addFooterView(myStockFooter.getSocialListViewFooterView(), null, false);
        } else {
            myStockListView.addFooterView(myGroupFooterView, null, false);
        }
        // Marking the footer as at the end makes the scroll listener stop asking for more pages.
        myStockFooter.setIsAllItemsEnd(!loadMore);
        myStockFooter.stopShowFooterLoading();
        myStockFooter.startShowFooterWording(!loadMore);
    }

    /**
     * Unlike the my-stock list, the footer is added only when the list has none, so repeated
     * responses do not stack footers; the end flag and wording follow the same page comparison,
     * e.g. 4 pages on page 4 means the end.
     */
    private void applyHsStockFooter(CHSDaPanHSStockDataInfo.DataBeanX data) {

        boolean loadMore = data.pages != hsStockPage;
        if (hsStockListView != null && hsStockListView.getFooterViewsCount() < 1) {
            hsStockListView.addFooterView(hsStockFooter.getSocialListViewFooterView(), null, false);
        }
        hsStockFooter.setIsAllItemsEnd(!loadMore);
        hsStockFooter.stopShowFooterLoading();
        hsStockFooter.startShowFooterWording(!loadMore);
    }

    /**
     * Same footer handling as applyHsStockFooter, for the industry list.
     */
    private void applyIndustryFooter(CHSDaPanGaiLianHangYeDataInfo.DataBeanX data) {

        boolean loadMore = data.pages != industryPage;
        if (industryListView != null && industryListView.getFooterViewsCount() < 1) {
            industryListView.addFooterView(industryFooter.getSocialListViewFooterView(), null, false);
        }
        industryFooter.setIsAllItemsEnd(!loadMore);
        industryFooter.stopShowFooterLoading();
        industryFooter.startShowFooterWording(!loadMore);
    }

    /**
     * Same footer handling as applyHsStockFooter, for the concept list.
     */
    private void applyConceptFooter(CHSDaPanGaiLianHangYeDataInfo.DataBeanX data) {

        boolean loadMore = data.pages != conceptPage;
        if (conceptListView != null && conceptListView.getFooterViewsCount() < 1) {
            conceptListView.addFooterView(conceptFooter.getSocialListViewFooterView(), null, false);
        }
        conceptFooter.setIsAllItemsEnd(!loadMore);
        conceptFooter.stopShowFooterLoading();
        conceptFooter.startShowFooterWording(!loadMore);
    }

    /**
     * Same footer handling as applyHsStockFooter, for the area list.
     */
    private void applyAreaFooter(CHSDaPanGaiLianHangYeDataInfo.DataBeanX data) {

        boolean loadMore = data.pages != areaPage;
        if (areaListView != null && areaListView.getFooterViewsCount() < 1) {
            areaListView.addFooterView(areaFooter.getSocialListViewFooterView(), null, false);
        }
        areaFooter.setIsAllItemsEnd(!loadMore);
        areaFooter.stopShowFooterLoading();
        areaFooter.startShowFooterWording(!loadMore);
    }

    private void updateEmptyView() {
        // A null my-stock adapter means initViews has not run, so none of the adapters or the
        // no-data layout exist yet.
        if (myStockAdapter == null) return;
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
                if (industryAdapter.getCount() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (conceptAdapter.getCount() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
                break;
            case 4:
                if (areaAdapter.getCount() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    // Fills the list with up to 100 stocks on each side of the position and returns the position within it
    private int fillHsStockRange(ArrayList<BaseStockData> list, int position) {
        // Window arithmetic: with 250 rows and a tap at 30, minIndex is 0, maxIndex is min(130,
        // 249) = 130, 131 stocks are listed and 30 is returned. A tap at 200 gives minIndex 100
        // and maxIndex 249, and returns 100. Needs hsStockData to be non-null and position below
        // its size.
        list.clear();
        int count, maxIndex, minIndex, minValue, maxValue;
        maxIndex = hsStockData.size() - 1;
        minValue = position - 100;
        minIndex = minValue < 0 ? 0 : minValue;
        maxValue = position + 100;
        maxIndex = maxValue <= maxIndex ? maxValue : maxIndex;
        count = position - minIndex;
        for (int i = minIndex; i <= maxIndex; i++) {
            BaseStockData data = new BaseStockData();
            data.mStockCode = new StockCode(hsStockData.get(i).code);
            list.add(data);
        }
        return count;
    }

    /**
     * Same windowing as fillHsStockRange over myStockData: a tap at 150 of 180 rows lists rows 50
     * to 179 and returns 100, the tapped row's place in the new list.
     */
    private int fillMyStockRange(ArrayList<BaseStockData> list, int position) {
        list.clear();
        int count, maxIndex, minIndex, minValue, maxValue;
        maxIndex = myStockData.size() - 1;
        minValue = position - 100;
        minIndex = minValue < 0 ? 0 : minValue;
        maxValue = position + 100;
        maxIndex = maxValue <= maxIndex ? maxValue : maxIndex;
        count = position - minIndex;
        for (int i = minIndex; i <= maxIndex; i++) {
            BaseStockData data = new BaseStockData();
            data.mStockCode = new StockCode(myStockData.get(i).code);
            list.add(data);
        }
        return count;
    }

    /**
     * Stores the new group and requests right away for whichever tab is current; on tab 0 an empty
     * id for a logged-in user yields the empty result from requestData.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
        requestData();
    }
}
