/*
 * Shows a paged, sortable ranking of off-exchange funds inside a pull-to-refresh layout, where the
 * sort header and every row share one horizontally scrolling column area. getContentView inflates
 * the layout on first use and starts the first page load. requestFundList builds the query from
 * the board type, sort key, direction and offset, and its callback passes the result to
 * applyResponse or showNetworkError before clearing `request`. Reaching the list end calls
 * loadMoreIfNeeded, which fetches the next page only when no request is in flight and the adapter
 * reports more data. A nested touch listener decides for each gesture whether the list scrolls
 * vertically or the columns scroll horizontally, and the column offset is copied to every bound
 * row.
 */
package com.tencent.portfolio.market.fund;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.market.data.json.MarketOffSiteFundRankResponse;
import com.tencent.portfolio.market.data.json.OffSiteFundInfoDetail;
import com.tencent.portfolio.market.fund.request.OffSiteFundListRequest;
import com.tencent.portfolio.profitloss2.v2.ui.widget.SortView;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.CustomHorizontalScrollView;
import com.tencent.portfolio.widget.CustomListView;
import com.tencent.portfolio.widget.calendar.utils.Util;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OffSiteLoadMoreView extends AbstractFundSecondaryView implements SortView.OnTitleItemClickListener {

    private Context context;

    /**
     * Sent as sort_type. The default "priceRatio" is sortKeys index 1, the column initSortView
     * marks as sorted.
     */
    private String sortType = "priceRatio";

    /**
     * Board type for the query. When isTradeOnly is set, requestFundList sends it with a "_trade"
     * suffix.
     */
    private String fundType = "All";

    private String tipText;

    private CommonPtrFrameLayout refreshLayout;

    private CustomListView listView;

    private RelativeLayout contentView;

    private View loadingView;

    private SortView sortView;

    private CustomHorizontalScrollView scrollView;

    private OffSiteLoadMoreAdapter adapter;

    /**
     * Indexed by SortView column position, so its order must match the setTitle calls in
     * initSortView; for example, position 2 ("近6月") maps to "priceRatioM6".
     */
    private ArrayList<String> sortKeys =
            new ArrayList<>(Arrays.asList("fundValue", "priceRatio", "priceRatioM6", "priceRatioY1", "priceRatioY", "priceRatioAll"));

    /**
     * Assigned in initScrollListener. The column scroll callback registered earlier in
     * initSortView calls it, so initView must run both before any scrolling happens.
     */
    private ListViewOnTouchListener touchListener;

    /**
     * The in-flight request, or null when idle. loadMoreIfNeeded treats a non-null value as "busy"
     * and does not start a second page.
     */
    private OffSiteFundListRequest request;

    /**
     * All pages loaded so far. The same list is passed to the adapter through updateData.
     */
    private ArrayList<OffSiteFundInfoDetail> fundList;

    private String sortDirection = "down";

    private boolean isTradeOnly;

    private boolean showTips = true;

    /**
     * Stores settings only; the view hierarchy is built later, on the first getContentView call.
     */
    public OffSiteLoadMoreView(Context context, String tips, String fundType, boolean showTips) {
        this.context = context;
        this.fundList = new ArrayList<>();
        this.tipText = tips;
        this.showTips = showTips;
        this.fundType = fundType;
    }

    /**
     * Only the combination of showTips off and a board type ending in "_trade" gets the
     * tradeable-only wording. For example, (“bond_trade”, false) picks that variant, while
     * ("bond_trade", true) or a null type keeps the generic text.
     */
    static public String getEmptyText(String fundType, boolean showTips) {
        String shortCategoryName = "暂无此类基金";
        if (!showTips && fundType != null && fundType.endsWith("_trade")) {
            shortCategoryName = "暂无此类可交易的基金";
        }

        return shortCategoryName;
    }

    /**
     * Adds the suffix at most once. For example, ("stock", true) gives "stock_trade",
     * ("stock_trade", true) is unchanged, and any value with flag false is returned as is.
     */
    static public String appendTradeSuffix(String fundType, boolean flag) {
        if (flag && !fundType.endsWith("_trade")) {
            fundType += "_trade";
        }
        return fundType;
    }

    /**
     * Maps a sort key to the name sent with the sort-click report event. Case order does not
     * affect matching, so the default arm in the middle only catches keys with no case;
     * "priceRatio" is one of them and gives "zf_day".
     */
    static public String getSortParamName(String sortType) {
        String sortName;
        switch (sortType) {
            case "fundValue":
                sortName = "jingzhi";
                break;
            default:
                sortName = "zf_day";
                break;
            case "priceRatioW1":
                sortName = "oneweek";
                break;
            case "priceRatioM1":
                sortName = "onemonth";
                break;
            case "priceRatioM3":
                sortName = "threemonth";
                break;
            case "priceRatioM6":
                sortName = "sixmonth";
                break;
            case "priceRatioY1":
                sortName = "oneyear";
                break;
            case "priceRatioY":
                sortName = "fromthisyear";
                break;
            case "priceRatioAll":
                sortName = "fromestablish";
                break;
        }

        return sortName;
    }

    @Override
    public View getContentView() {
        // The first call builds the view and, through initView, also triggers the first page
        // request.
        if(contentView == null){
            initView();
        }
        return contentView;
    }

    @Override
    public void showLoading(boolean show) {
        // The flag is ignored. Every call reloads from offset 0 with the loading overlay shown.
        loadFirstPage();
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        // Pull-to-refresh restarts from the first page. Because that load is non-silent, the
        // overlay covers the list until the response arrives.
        loadFirstPage();
    }

    private void initView() {
        if (contentView == null) {
            // Inflated without a parent; the host attaches the returned view itself.
            contentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.new_market_fragment_fund_secondary, null);
            this.refreshLayout = contentView.findViewById(R.id.ptr_refresh);
            this.scrollView = contentView.findViewById(R.id.scrollView);
            this.sortView = contentView.findViewById(R.id.sort);

            // Runs before the adapter exists. Its scroll callback reads `adapter` only when it
            // fires, so this order works.
            initSortView();

            ((TextView) contentView.findViewById(R.id.market_section_tips)).setText(tipText);

            // The tip row is hidden when showTips is off, and also when the tip text is empty,
            // whichever check applies.
            if (!showTips) {
                contentView.findViewById(R.id.market_section_tips_root).setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(tipText)) {
                contentView.findViewById(R.id.market_section_tips_root).setVisibility(View.GONE);
            } else {
                ((TextView) contentView.findViewById(R.id.market_section_tips)).setText(tipText);
            }

            loadingView = contentView.findViewById(R.id.loading);
            // The overlay consumes every touch, so rows underneath cannot be tapped or scrolled
            // while a load is showing.
            loadingView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            CommonRefreshHeader header = new CommonRefreshHeader(context);
            header.setLastUpdateTimeRelateObject(OffSiteLoadMoreView.this);
            refreshLayout.setHeaderView(header);
            refreshLayout.addPtrUIHandler(header);

            listView = contentView.findViewById(R.id.swipe_target);
            adapter = new OffSiteLoadMoreAdapter(context, scrollView);
            // The empty-state text is set before the adapter is attached, so the first empty
            // render already uses it.
            updateAdapterEmptyText();
            listView.setAdapter(adapter);
            refreshLayout.setOnRefreshListener(this, listView);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Only rows of view type 0 open the detail page; taps on other view types do
                    // nothing.
                    if (adapter.getItemViewType(i) == 0) {
                        ArrayList<Object> array = new ArrayList<>();
                        // Collects the stock data of all loaded funds so the detail page can page
                        // through them. Entries without mStockData are left out.
                        for (OffSiteFundInfoDetail fundInfo : adapter.getFundList()) {
                            if (fundInfo.mStockData != null) {
                                array.add(fundInfo.mStockData);
                            }
                        }

                        if(array.isEmpty()) return;

                        // A negative position is clamped to 0 before it is sent as the starting
                        // index.
                        int id = i < 0 ? 0 : i;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("simpledatalist", array);
                        bundle.putInt("current", id);
                        bundle.putString("offsite_fund_pre_page", "com.tencent.portfolio.market.fund.FundSecondaryActivity");
                        RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://StockDetail?", bundle);

                        MDMG.getBossReportComponent().reportEvent("hq.fund.market_otc_stockdetail");
                    }
                }
            });

            // The touch and scroll listeners are installed before the first load, so the load-more
            // check is active once data arrives.
            initScrollListener();
            loadFirstPage();
        }
    }

    private void updateAdapterEmptyText() {
        adapter.categoryName = getEmptyText(fundType, showTips);
    }

    @Override
    public void setStatusText(String fundType) {
        this.fundType = fundType;
        updateAdapterEmptyText();
    }

    public void playScrollGuide() {
        // Plays a one-shot hint that scrolls the columns right and back. maxScroll is 290 dp in
        // pixels.
        final float maxScroll = Util.dp2px(context, 290);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Triangle curve: at time 0.25 the offset is 0.5×maxScroll, at 0.5 it is
                // maxScroll, at 0.75 it is 2×maxScroll−1.5×maxScroll = 0.5×maxScroll, and at 1.0
                // it is 0.
                if (interpolatedTime <= 0.5) {
                    scrollView.smoothScrollTo((int) (interpolatedTime * maxScroll * 2), 0);
                } else {
                    scrollView.smoothScrollTo((int) (maxScroll * 2 - maxScroll * 2 * interpolatedTime), 0);
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // The whole right-and-back motion takes 1500 ms.
        animation.setDuration(1500);
        scrollView.startAnimation(animation);
    }

    private void initSortView() {
        // Six sortable columns. Index i here corresponds to sortKeys.get(i) in onTitleItemClick.
        sortView.initViews(6, R.layout.new_market_fund_sorter_item);
        sortView.setTitle(0, "最新净值", "fund_value", 0, true);
        sortView.setTitle(1, "日涨幅", "zdf", 0, true);
        sortView.setTitle(2, "近6月", "zdf_m6", 0, true);
        sortView.setTitle(3, "近1年", "zdf_y1", 0, true);
        sortView.setTitle(4, "今年以来", "zdfY", 0, true);
        sortView.setTitle(5, "成立以来", "zdf_all", 0, true);

        // Column 1 starts with the sorted indicator, matching the default sortType "priceRatio"
        // and direction "down".
        sortView.setSortState(1, false);
        sortView.setOnTitleItemClickListener(this);
        scrollView.setOnCustomScrollChangeListener(new CustomHorizontalScrollView.OnCustomScrollChangeListener() {
            @Override
            public void onCustomScrollChange(CustomHorizontalScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Copies the header's horizontal offset to every bound row so the columns stay
                // aligned.
                List<OffSiteLoadMoreAdapter.BaseViewHolder> holders = adapter.getBoundHolders();
                if (holders != null) {
                    int n = holders.size();
                    for (int i = 0; i < n; i++) {
                        holders.get(i).scrollContainer.scrollTo(scrollX, 0);
                    }
                }
                // Locks the gesture to horizontal scrolling. This has an effect only while the
                // touch state is still unlocked.
                touchListener.setGestureState(ListViewOnTouchListener.STATE_TOUCH_SECONDARY_LOCKED);
            }
        });
    }

    private void loadMoreIfNeeded() {
        // The next page starts after the rows already held; for example, 50 loaded rows give
        // offset 50.
        int offset = fundList != null ? fundList.size() : 0;
        // A non-null request means a load is in flight, which stops repeated end-of-list scroll
        // callbacks from starting overlapping page loads.
        if (request == null && adapter.isHasMore()) {
            requestFundList(false, offset);
        }
    }

    private void loadFirstPage() {
        requestFundList(true, 0);
    }

    public void requestFundList(boolean slient, final int offset) {
        // Any earlier request is cancelled before `request` is replaced, so a refresh or re-sort
        // replaces a pending page load.
        if (request != null) request.cancelRequest();

        // Despite the name, true means a visible load: the overlay is shown and the adapter is put
        // into its loading state. Load-more calls pass false.
        if (slient) {
            loadingView.setVisibility(View.VISIBLE);
            adapter.setLoadingState(true);
        }

        String boardType = appendTradeSuffix(fundType, isTradeOnly);
        // Pages are 50 rows each. applyResponse uses the same 50 to decide whether more pages
        // exist.
        String url = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/rank/fund/getList" +
                "?fund_type=outer" +
                "&board_type=" + boardType +
                "&direct=" + sortDirection +
                "&sort_type=" + sortType +
                "&count=" + 50 +
                "&offset=" + offset;

        TPReqBaseStruct reqBaseStruct = new TPReqBaseStruct(url);
        request = new OffSiteFundListRequest(offset);
        // The callback reads the offset of its own request through this local, not through
        // `request`, which may have been replaced by a newer call.
        OffSiteFundListRequest finalRequest = request;
        request.requestData(reqBaseStruct, MarketOffSiteFundRankResponse.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                MarketOffSiteFundRankResponse response = (MarketOffSiteFundRankResponse) result;
                handleResponse(response, reqStruct);
            }

            public void handleResponse(MarketOffSiteFundRankResponse response, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                // With no usable data, a first-page load empties the list so the adapter can show
                // its empty or error state. A failed later page keeps the rows already shown.
                if (response == null || response.data == null) {
                    if (finalRequest.getOffset() == 0) {
                        fundList = new ArrayList<>();
                        adapter.updateData(fundList, true);
                    }
                    showNetworkError();
                } else {
                    applyResponse(response);
                }
                // Clearing the field re-enables loadMoreIfNeeded for the next page.
                request = null;
            }

            @Override
            public void commonRequestFail(int retCode, int businessCode, String message, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                // Handled like a null response: a first page is reset to empty, then the shared
                // error path runs.
                if (finalRequest.getOffset() == 0) {
                    fundList = new ArrayList<>();
                    adapter.updateData(fundList, true);
                }
                showNetworkError();
                request = null;
            }
        });
    }

    public void applyResponse(MarketOffSiteFundRankResponse response) {
        // A missing rank list is treated as an empty page, so the code below never has to
        // null-check it.
        if (response.data.rank_list == null) {
            response.data.rank_list = new ArrayList<>();
        }

        if (fundList == null) {
            fundList = new ArrayList<>();
        }

        // Accepts only a fresh first page or the page that continues the current list. For
        // example, with 50 rows held, offset 50 is appended while a stale offset-100 page is
        // dropped, and offset 0 replaces everything.
        if (response.offset == 0 || response.offset == fundList.size()) {
            // A full page of 50 or more rows means more may follow; a shorter page ends paging in
            // the adapter.
            boolean hasMore = response.data.rank_list.size() >= 50;
            if (response.offset == 0) {
                fundList.clear();
                fundList.addAll(response.data.rank_list);
                adapter.updateData(fundList, hasMore);
            } else {
                fundList.addAll(response.data.rank_list);
                adapter.updateData(fundList, hasMore);
            }
        }

        // Ends the pull-to-refresh animation whether or not the page was accepted.
        refreshLayout.refreshComplete();

        // The guide plays at most once per stored preference. The flag is committed before the row
        // count is checked.
        if (!TPPreferenceUtil.getBoolean("IS_OFF_SITE_FUND_SECONDARY_SHOW_SCROLL_GUIDE", false)) {
            TPPreferenceUtil.commitBoolean("IS_OFF_SITE_FUND_SECONDARY_SHOW_SCROLL_GUIDE", true);
            if (fundList != null && fundList.size() > 0) {
                // Posted 100 ms later through a Handler on the calling thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playScrollGuide();
                    }
                }, 100);
            }
        }

        // The overlay is hidden only if a visible load showed it, which keeps the adapter's
        // loading state in step with it.
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            adapter.setLoadingState(false);
        }
    }

    public void showNetworkError() {
        // Ends the refresh and hides the overlay, like the success path.
        refreshLayout.refreshComplete();
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            adapter.setLoadingState(false);
        }

        // The adapter's error state appears only when no rows are loaded; existing rows stay
        // visible and only the toast is shown.
        if (adapter.getDataSize() == 0) {
            adapter.showNetworkError();
        }

        // Casts the context to Activity, so this view must be built with an Activity context.
        DesignSpecificationToast.INSTANCE.showToast((Activity) context, "网络错误，请检查网络设置");
    }

    @Override
    public void onTitleItemClick(SortView v, int position, boolean direction) {
        // direction true maps to "up" and false to "down".
        sortType = sortKeys.get(position);
        sortDirection = direction ? "up" : "down";
        // Resetting the adapter returns the ListView to the top before the re-sorted first page
        // loads.
        listView.setAdapter(adapter);

        showLoading(true);

        String param = getSortParamName(sortType);
        MDMG.getBossReportComponent().reportEvent("hq.fund.market_otc_sort_click", "type", param);
    }

    /**
     * Per-gesture state machine. onDown sets UNLOCKED; a vertical list scroll moves it to LOCKED
     * and a horizontal move to SECONDARY_LOCKED; ACTION_UP sets RELEASED. setGestureState changes
     * state only from UNLOCKED, so the first decision holds until the next down.
     */
    class ListViewOnTouchListener extends GestureDetector.SimpleOnGestureListener implements CustomListView.DispatchTouchEventListener {

        public static final int STATE_TOUCH_UNLOCKED = 0;

        public static final int STATE_TOUCH_LOCKED = 1;

        public static final int STATE_TOUCH_SECONDARY_LOCKED = 2;

        public static final int STATE_TOUCH_RELEASED = 3;

        /**
         * Starts at 0, the same value as STATE_TOUCH_UNLOCKED.
         */
        private int state;

        private MotionEvent lastDownEvent;

        private GestureDetector gestureDetector;

        /**
         * Shadows the outer listView and is used only to get the context for the gesture detector.
         */
        private ListView listView;

        public ListViewOnTouchListener(ListView listView) {
            this.listView = listView;
            gestureDetector = new GestureDetector(listView.getContext(), this);
        }

        /**
         * Passing false does nothing; the state is unlocked only by onDown at the start of the
         * next gesture.
         */
        public void setTouchLocked(boolean locked) {
            if (locked) {
                setGestureState(STATE_TOUCH_LOCKED);
            }
        }

        public void setGestureState(int state) {
            if (this.state == STATE_TOUCH_UNLOCKED) {
                this.state = state;
            }
        }

        // Hands horizontal drags to the scroll view and cancels the list's pending touch once they start.
        @Override
        public boolean dispatchTouchEvent(CustomListView view, MotionEvent event) {
            // A down with no rows loaded, left of the scroll view, or on or below the footer
            // passes through untouched. Clearing lastDownEvent makes the rest of that gesture skip
            // interception at the next check.
            if (event.getAction() == MotionEvent.ACTION_DOWN && !isTouchOnList(event)) {
                lastDownEvent = null;
                return view.originalDispatchTouchEvent(event);
            }

            if (event.getAction() != MotionEvent.ACTION_DOWN && lastDownEvent == null) {
                return view.originalDispatchTouchEvent(event);
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A copy of the down event is kept and later mutated into CANCEL; the event
                    // passed in belongs to the framework and is recycled after this dispatch.
                    if (lastDownEvent != null) {
                        lastDownEvent.recycle();
                    }
                    lastDownEvent = MotionEvent.obtain(event);
                    // The detector's onDown resets the state to UNLOCKED and also feeds this down
                    // to the scroll view.
                    gestureDetector.onTouchEvent(event);
                    return view.originalDispatchTouchEvent(event);
                case MotionEvent.ACTION_MOVE:
                    // Once horizontal, moves go only to the scroll view, so the list never scrolls
                    // vertically during that gesture.
                    if (state == STATE_TOUCH_SECONDARY_LOCKED) {
                        scrollView.onTouchEvent(event);
                    } else {
                        gestureDetector.onTouchEvent(event);
                        // This move just flipped the gesture to horizontal. Sending the stored
                        // down as CANCEL makes the list drop its pressed row and pending click.
                        if (state == STATE_TOUCH_SECONDARY_LOCKED) {
                            if (lastDownEvent != null) {
                                lastDownEvent.setAction(MotionEvent.ACTION_CANCEL);
                                view.originalDispatchTouchEvent(lastDownEvent);
                            }
                        } else {
                            return view.originalDispatchTouchEvent(event);
                        }
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // A horizontal gesture ends in the scroll view. The list gets a CANCEL instead
                    // of the up, so no item click fires.
                    if (state == STATE_TOUCH_SECONDARY_LOCKED) {
                        scrollView.onTouchEvent(event);
                        state = STATE_TOUCH_RELEASED;
                        if (lastDownEvent != null) {
                            lastDownEvent.setAction(MotionEvent.ACTION_CANCEL);
                            return view.originalDispatchTouchEvent(lastDownEvent);
                        }
                    } else {
                        gestureDetector.onTouchEvent(event);
                        if (state == STATE_TOUCH_SECONDARY_LOCKED) {
                            state = STATE_TOUCH_RELEASED;
                            if (lastDownEvent != null) {
                                lastDownEvent.setAction(MotionEvent.ACTION_CANCEL);
                                return view.originalDispatchTouchEvent(lastDownEvent);
                            }
                        } else {
                            // A gesture that never went horizontal passes its up to the list
                            // normally, so taps still reach onItemClick.
                            state = STATE_TOUCH_RELEASED;
                            return view.originalDispatchTouchEvent(event);
                        }
                    }
                    // The results of gestureDetector.onTouchEvent are ignored in
                    // dispatchTouchEvent; only the state changes made by these callbacks matter.
                    return true;
                default:
                    return view.originalDispatchTouchEvent(event);
            }
        }

        @Override
        public boolean onDown(MotionEvent e) {
            state = STATE_TOUCH_UNLOCKED;
            // The scroll view gets the down as well, so it has a starting point if the gesture
            // turns horizontal.
            scrollView.onTouchEvent(e);
            return true;
        }

        // A mostly horizontal scroll locks the gesture to the horizontal scroll view.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            switch (state) {
                case STATE_TOUCH_LOCKED:
                    break;

                case STATE_TOUCH_SECONDARY_LOCKED:
                    scrollView.onTouchEvent(e2);
                    return false;

                case STATE_TOUCH_UNLOCKED:
                    // For example, distanceX 12 and distanceY 5 switch to horizontal. A tie stays
                    // with the list.
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        setGestureState(STATE_TOUCH_SECONDARY_LOCKED);
                        scrollView.onTouchEvent(e2);
                        return false;
                    }
                    break;

                default:
                    // RELEASED and any unknown state return false here, while onFling returns true
                    // for them.
                    return false;
            }

            return true;
        }

        // Called when a fling event occurs.  The fling is triggered by a finger motion over a time interval.
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            switch (state) {
                case STATE_TOUCH_LOCKED:
                    break;

                case STATE_TOUCH_SECONDARY_LOCKED:
                    scrollView.onTouchEvent(e2);
                    return false;

                case STATE_TOUCH_UNLOCKED:
                    // Same rule as onScroll, using fling velocity instead of distance.
                    if (Math.abs(velocityX) > Math.abs(velocityY)) {
                        setGestureState(STATE_TOUCH_SECONDARY_LOCKED);
                        scrollView.onTouchEvent(e2);
                        return false;
                    }
                    break;

                default:
                    break;
            }

            return true;
        }
    }

    private void initScrollListener() {
        touchListener = new ListViewOnTouchListener(listView);
        // Routes all of the list's touch dispatch through touchListener.dispatchTouchEvent.
        listView.setListener(touchListener);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                QLog.d("scrollState:" + scrollState);
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // A vertical touch scroll or fling locks the gesture as vertical, if it is
                        // still unlocked. IDLE calls setTouchLocked(false), which leaves the state
                        // unchanged.
                        touchListener.setTouchLocked(true);
                        break;

                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        touchListener.setTouchLocked(true);
                        break;

                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        touchListener.setTouchLocked(false);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                QLog.d("scrollState: onScroll");
                // Rows bound while scrolling are moved to the header's current horizontal offset
                // so recycled rows stay aligned.
                List<OffSiteLoadMoreAdapter.BaseViewHolder> holders = adapter.getBoundHolders();
                if (holders != null) {
                    int n = holders.size();
                    for (int i = 0; i < n; i++) {
                        holders.get(i).scrollContainer.scrollTo(scrollView.getScrollX(), 0);
                    }
                }

                // Triggers when the last item is visible; for example, first 0, visible 10 and
                // total 10 qualify. It fires on every scroll callback, and loadMoreIfNeeded drops
                // the repeats.
                if (adapter.getDataSize() > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMoreIfNeeded();
                }
            }
        });
    }

    private boolean isTouchOnList(MotionEvent event) {
        // With no rows, no touch is treated as on the list, so the empty or error view gets plain
        // dispatch.
        if (adapter.getDataSize() == 0) return false;

        int footerLocationOnScreen[] = new int[2];
        // With no footer the array stays {0, 0}, and the zero y below turns off the lower bound.
        if (adapter.getFooterView() != null) adapter.getFooterView().getLocationOnScreen(footerLocationOnScreen);

        int y = (int) event.getRawY();

        int scrollViewLocationOnScreen[] = new int[2];
        scrollView.getLocationOnScreen(scrollViewLocationOnScreen);

        int x = (int) event.getRawX();

        // The touch must be right of the scroll view's left edge and above the footer's top edge
        // on screen.
        return x > scrollViewLocationOnScreen[0] && (footerLocationOnScreen[1] == 0 || y < footerLocationOnScreen[1]);
    }
}
