/*
 * Shows a ranked list of on-site funds whose numeric columns scroll sideways together under a
 * sortable header, with pull-to-refresh. getContentView builds the layout once. initView wires the
 * header, adapter, item clicks and touch handling, then calls loadData. Each loadData call cancels
 * the previous request and fetches the list using the current board, sort type and sort order, and
 * showFundList hands the result to the adapter. A header click turns its column index into a sort
 * type and reloads. ListViewOnTouchListener decides per gesture whether the list or the shared
 * horizontal scroll view moves, and every scroll of that view is copied into each row's
 * scrollContainer.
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

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.json.MarketOnSiteFundRankResponse;
import com.tencent.portfolio.market.data.json.OnSiteFundInfoDetail;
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

/**
 * The view plays two roles: it is the header click listener for the SortView, and it is the
 * refresh target for the pull layout through onRefresh.
 */
public class FundSecondaryOnSiteView extends AbstractFundSecondaryView
        implements SortView.OnTitleItemClickListener {
    private Context context;
    private String tipsText;

    private CommonPtrFrameLayout refreshLayout;
    private CustomHorizontalScrollView horizontalScrollView;
    private SortView sortView;
    protected View loadingView;
    private CustomListView listView;
    private FundOnSiteAdapter adapter;
    private ListViewOnTouchListener touchListener;

    private RelativeLayout rootLayout;

    protected TPAsyncCommonRequest commonRequest;

    /**
     * These three fields are the query state. loadData inserts them into the request URL as they
     * stand, and onTitleItemClick and setStatusText change them for the next load.
     */
    private String sortOrder = "down";
    private String sortType = "priceRatio";
    private String boardType = "All";
    private boolean showScale;
    private boolean relevancyEnabled;

    /**
     * The order of this list must match the order of the header columns in initSortView, because
     * onTitleItemClick uses the clicked column index to pick from it. The constructor may add
     * "relevancy" at the front and "dimensions" at the end, so the list holds 8, 9 or 10 entries.
     */
    private ArrayList<String> sortTypes = new ArrayList<>(Arrays.asList(
            "price", "priceRatio", "premium", "volume",
            "turnover", "priceRatioD5", "priceRatioD20", "priceRatioY"));

    public FundSecondaryOnSiteView(Context context, String tipsText, String boardType, boolean useSearchAPI, boolean showScale) {
        this.context = context;
        this.tipsText = tipsText;
        this.boardType = boardType;
        this.showScale = showScale;
        // Relevancy sorting is only enabled when the scale column is shown and the search API is
        // used, so relevancyEnabled implies showScale.
        this.relevancyEnabled = this.showScale && useSearchAPI;

        if (showScale) {
            sortTypes.add("dimensions");
        }

        // Inserting at index 0 shifts every other type up by one. The header then starts with a
        // relevancy column, and relevancy also becomes the initial sort.
        if (relevancyEnabled) {
            sortTypes.add(0, "relevancy");  //第0位是相关度排序
            sortType = "relevancy";
        }
    }

    @Override
    public View getContentView() {
        // The layout is inflated only on the first call. Later calls return the same view, and the
        // initial load is not repeated.
        if (rootLayout == null) {
            initView();
        }
        return rootLayout;
    }

    @Override
    public void showLoading(boolean showLoading) {
        // loadData uses loadingView and adapter, which only exist after initView has run, so
        // getContentView must be called before this method.
        loadData(showLoading);
    }

    private void initView() {
        if (rootLayout == null) {
            rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.new_market_fragment_fund_secondary, null);

            refreshLayout = rootLayout.findViewById(R.id.ptr_refresh);
            horizontalScrollView = rootLayout.findViewById(R.id.scrollView);

            sortView = rootLayout.findViewById(R.id.sort);
            // The scroll listener registered inside initSortView reads adapter and touchListener.
            // Both are assigned further down in initView.
            initSortView();

            loadingView = rootLayout.findViewById(R.id.loading);

            // An empty or null tip hides the whole tips row instead of showing blank text.
            if (TextUtils.isEmpty(tipsText)) {
                rootLayout.findViewById(R.id.market_section_tips_root).setVisibility(View.GONE);
            } else {
                TextView textView = rootLayout.findViewById(R.id.market_section_tips);
                textView.setText(tipsText);
            }

            CommonRefreshHeader header = new CommonRefreshHeader(context);
            // The header is registered both as the visible header and as a UI handler, so it
            // receives pull progress and completion from the refresh layout.
            header.setLastUpdateTimeRelateObject(this);
            refreshLayout.setHeaderView(header);
            refreshLayout.addPtrUIHandler(header);

            listView = rootLayout.findViewById(R.id.swipe_target);
            adapter = new FundOnSiteAdapter(context,
                    horizontalScrollView, relevancyEnabled, showScale);
            // The empty message is set on the adapter before the adapter is attached to the list.
            setEmptyText();
            listView.setAdapter(adapter);
            // A pull triggers onRefresh, which reloads without the full-screen loading view.
            refreshLayout.setOnRefreshListener(this, listView);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // view type 0 is a fund data row
                    if (adapter.getItemViewType(position) == 0) {
                        Bundle bundle = new Bundle();
                        List<OnSiteFundInfoDetail> details = adapter.getDetails();
                        ArrayList<BaseStockData> stocks = new ArrayList<BaseStockData>();

                        // The detail page receives every row that has stock data, so the user can
                        // page through funds from there. mStockData is filled in by showFundList.
                        // If no row has stock data, the click does nothing.
                        for (OnSiteFundInfoDetail detail : details) {
                            if (detail.mStockData != null) {
                                stocks.add(detail.mStockData);
                            }
                        }
                        if (stocks.isEmpty()) {
                            return;
                        }
                        // A negative position is clamped to 0. Otherwise the clicked list position
                        // is passed on as the starting index into that list.
                        int current = position < 0 ? 0 : position;
                        bundle.putSerializable("simpledatalist", stocks);
                        bundle.putInt("current", current);

                        RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://StockDetail?", bundle);
                        // The click event is reported only for the variant without the scale
                        // column.
                        if (!showScale) {
                            CBossReporter.reportEventName("hq.fund.market_hs_stockdetail");
                        }
                    }
                }

            });

            // initListView must run after listView is found, because it creates the touchListener
            // that the header scroll callback and the list scroll callback both use.
            initListView();
            loadData(true);
        }
    }

    public void startScrollHint() {
        // Plays a one-off hint that scrolls the columns right by 290 dp and back over 1500 ms. The
        // animation is used only as a timer, and each tick drives smoothScrollTo. The offset
        // follows a triangle curve. At interpolatedTime 0.25 it is 290·0.25·2 = 145 dp. At 0.5 it
        // reaches the peak of 290 dp. At 0.75 it is 580 − 580·0.75 = 145 dp. At 1.0 it is back to
        // 0.
        final float scrollWidth = Util.dp2px(context, 290);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                int offset = 0;
                if (interpolatedTime <= 0.5) {
                    offset = (int) (scrollWidth * interpolatedTime * 2);
                } else {
                    offset = (int) (scrollWidth * 2 - scrollWidth * 2 * interpolatedTime);
                }

                horizontalScrollView.smoothScrollTo(offset, 0);
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(1500);
        horizontalScrollView.startAnimation(animation);
    }

    private void initSortView() {
        // The item count must equal the size of sortTypes. It is 10 with relevancy, 9 with only
        // the scale column, and 8 otherwise. Because relevancyEnabled implies showScale, these
        // three cases cover every combination.
        int itemCount = showScale ? (relevancyEnabled ? 10 : 9) : 8;
        sortView.initViews(itemCount, R.layout.new_market_fund_sorter_item);
        // index advances once per column, so every title lands one slot later when the relevancy
        // column comes first.
        int index = 0;
        if (relevancyEnabled) {
            sortView.setTitle(index++, "相关度", "xgd", 0, true);
        }
        sortView.setTitle(index++, "最新价", "zxj", 0, true);
        sortView.setTitle(index++, "涨跌幅", "zdf", 0, true);
        sortView.setTitle(index++, "折价率", "premium", 0, true);
        sortView.setTitle(index++, "成交量(手)", "volume", 0, true);
        sortView.setTitle(index++, "成交额", "turnover", 0, true);
        sortView.setTitle(index++, "5日涨跌幅", "zdf_d5", 0, true);
        sortView.setTitle(index++, "20日涨跌幅", "zdf_d20", 0, true);
        sortView.setTitle(index++, "年初至今", "zdf_y", 0, true);
        if (showScale) {
            sortView.setTitle(index++, "最新规模", "zxgm", 0, true);
        }

        // The highlighted column matches the initial sortType. Index 0 is the relevancy column
        // when it exists. Otherwise index 1 is the change-ratio column, which matches the default
        // "priceRatio" at index 1 of sortTypes.
        int defaultSortViewIndex = showScale && relevancyEnabled ? 0 : 1;
        sortView.setSortState(defaultSortViewIndex, false);
        sortView.setOnTitleItemClickListener(this);

        horizontalScrollView.setOnCustomScrollChangeListener(new CustomHorizontalScrollView.OnCustomScrollChangeListener() {
            @Override
            public void onCustomScrollChange(CustomHorizontalScrollView customHorizontalScrollView, int l, int t, int oldl, int oldt) {
                // Each scroll of the header view is copied to every row the adapter tracks, so all
                // rows stay aligned with the header columns.
                List<FundOnSiteAdapter.BaseViewHolder> viewHolders = adapter.getViewHolders();
                if (viewHolders != null) {
                    int len = viewHolders.size();
                    for (int i = 0; i < len; i++) {
                        viewHolders.get(i).scrollContainer.scrollTo(l, 0);
                    }
                }
                // Marking the gesture horizontal only takes effect while the touch state is still
                // idle, because setState ignores changes once a direction has been chosen.
                touchListener.setState(touchListener.STATE_HORIZONTAL);
            }
        });
    }

    private void setEmptyText() {
        if (showScale) {
            // The adapter's own empty message is kept when the scale column is hidden.
            adapter.emptyMessage = "暂无相关基金";
        }
    }

    @Override
    public void setStatusText(String text) {
        // Only the stored board type changes here. The new value is used the next time loadData
        // runs.
        boardType = text;
    }

    public void loadData(boolean clearPage) {
        // The previous request is cancelled before a new one starts, so switching sort or board
        // abandons the older fetch.
        if (commonRequest != null) {
            commonRequest.cancelRequest();
        }

        // clearPage shows the loading view and hides the adapter's empty state until a result or
        // an error arrives. A pull refresh passes false, so the current rows stay visible.
        if (clearPage) {
            loadingView.setVisibility(View.VISIBLE);
            adapter.setEmptyHidden(true);
        }
        // With the defaults, the query becomes board_type=All&direct=down&sort_type=priceRatio.
        // The values are concatenated as they stand, without URL encoding.
        String url = DomainManager.INSTANCE.getProxyServer()
                + "/cgi/cgi-bin/rank/fund/getList?fund_type=inner&board_type="
                + boardType + "&direct=" + sortOrder + "&sort_type=" + sortType;
        TPReqBaseStruct req = new TPReqBaseStruct(url);
        commonRequest = new TPAsyncCommonRequest();
        commonRequest.requestData(req, MarketOnSiteFundRankResponse.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object respObject, TPAsyncRequest.AsyncRequestStruct args) {
                handleResponse((MarketOnSiteFundRankResponse)respObject, args);
            }

            @Override
            public void commonRequestFail(int failCode, int retCode, String errMsg, TPAsyncRequest.AsyncRequestStruct args) {
                showLoadError();
            }

            public void handleResponse(MarketOnSiteFundRankResponse fundListRes, TPAsyncRequest.AsyncRequestStruct mArgs) {
                // A missing response, data object or rank_list sends null to showFundList. That
                // ends the refresh and loading state but keeps whatever the adapter already shows.
                if (fundListRes != null && fundListRes.data != null && fundListRes.data.rank_list != null) {
                    showFundList(fundListRes.data.rank_list);
                } else {
                    showFundList((ArrayList<OnSiteFundInfoDetail>) null);
                }
            }
        });
    }

    public void showFundList(ArrayList<OnSiteFundInfoDetail> details) {
        // Each fund gets a BaseStockData built from its name and code and attached as mStockData,
        // which the item click collects. The whole list goes to SmartDBDataModel before the
        // adapter receives the rows.
        if (details != null) {
            ArrayList<BaseStockData> stocks = new ArrayList<BaseStockData>();
            for (OnSiteFundInfoDetail detail : details) {
                BaseStockData stockData = new BaseStockData(detail.name, detail.code, "");
                stocks.add(stockData);
                detail.mStockData = stockData;
            }
            SmartDBDataModel.shared().queryStocksInfoInDB(stocks);
            adapter.setDetails(details);
        }
        // The refresh and loading state is cleared even when details is null. The empty state is
        // only re-enabled if the loading view was showing, which means the load came from a
        // clearPage call.
        refreshLayout.refreshComplete();
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            adapter.setEmptyHidden(false);
        }

        // The preference flag is written before the null check. A first load that returns no list
        // therefore uses up the one-time hint without playing it.
        if (!showScale && !TPPreferenceUtil.getBoolean("IS_ON_SITE_FUND_SECONDARY_SHOW_SCROLL_GUIDE", false)) {
            //如果首次进入场内基金二级页面，展示滚动提示
            TPPreferenceUtil.commitBoolean("IS_ON_SITE_FUND_SECONDARY_SHOW_SCROLL_GUIDE", Boolean.valueOf(true));
            if (details != null) {
                // The hint starts 100 ms after setDetails rather than immediately. The Handler
                // posts to the looper of the thread running this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startScrollHint();
                    }
                }, 100);
            }
        }
    }

    public void showLoadError() {
        // The network-error row appears only when the adapter holds no data, so a failed refresh
        // keeps the rows already loaded. The toast is shown on every failure, and the cast
        // requires context to be an Activity.
        refreshLayout.refreshComplete();

        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            adapter.setEmptyHidden(false);
        }
        if (adapter.getDataCount() == 0) {
            adapter.showNetworkError();
        }

        DesignSpecificationToast.INSTANCE.showToast((Activity) context, "网络错误，请检查网络设置");
    }

    @Override
    public void onTitleItemClick(SortView sortView, int id, boolean descent) {
        // id is the clicked column index into sortTypes. For example, with relevancy enabled, id 0
        // gives "relevancy" and id 2 gives "priceRatio". Without relevancy, id 2 gives "premium".
        sortType = sortTypes.get(id);
        sortOrder = descent ? "up" : "down";
        loadData(true);
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        // A pull refresh keeps the list on screen and lets the refresh header show progress
        // instead of the loading view.
        loadData(false);
    }

    private void initListView() {
        touchListener = new ListViewOnTouchListener(listView);
        // touchListener sees every touch event the list dispatches and decides whether the list or
        // the horizontal scroll view handles the gesture.
        listView.setListener(touchListener);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                QLog.d("scrollState:" + scrollState);
                switch(scrollState) {
                    // Flinging or touch scrolling marks the current gesture vertical, which only
                    // takes effect while the touch state is idle. Going idle does nothing here.
                    // The state is reset on the next down event in onDown.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        touchListener.setScrollingState(false);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        touchListener.setScrollingState(true);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        touchListener.setScrollingState(true);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                QLog.d("scrollState: onScroll");
                // Rows that are recycled or newly bound during vertical scrolling are moved to the
                // header's current horizontal offset, so they line up with rows already on screen.
                List<FundOnSiteAdapter.BaseViewHolder> viewHolders = adapter.getViewHolders();
                if (viewHolders == null) {
                    return;
                }
                int len = viewHolders.size();
                for (int i = 0; i < len; i++) {
                    viewHolders.get(i).scrollContainer.scrollTo(horizontalScrollView.getScrollX(), 0);
                }
            }
        });
    }

    private boolean isTouchInsideList(MotionEvent ev) {
        // Decides whether a down event should enter the custom gesture handling. It returns false
        // when the list has no data or when the touch is at or left of the scroll view's left
        // edge, which is the fixed column. Otherwise the touch counts as inside when no footer
        // position is known, or when it lies above the footer's top on screen.
        if (adapter.getDataCount() == 0) {
            return false;
        }

        // footerLocation stays {0, 0} when there is no footer, and a top of 0 is read below as "no
        // footer bound".
        int[] footerLocation = new int[2];
        if (adapter.getFooterView() != null) {
            adapter.getFooterView().getLocationOnScreen(footerLocation);
        }
        int touchY = (int) ev.getRawY();

        int[] scrollViewLocation = new int[2];
        horizontalScrollView.getLocationOnScreen(scrollViewLocation);
        int touchX = (int) ev.getRawX();

        if (touchX <= scrollViewLocation[0]) {
            return false;
        }

        if (footerLocation[1] == 0) {
            return true;
        }
        return  touchY < footerLocation[1];
    }

    /**
     * A per-gesture state machine. The state starts IDLE, then locks into VERTICAL or HORIZONTAL
     * at the first decision, and becomes DONE on up. setState only changes it from IDLE, and
     * onDown resets it directly. Horizontal gestures go to horizontalScrollView. The list gets a
     * copy of the down event turned into a cancel, so it drops its press and does not fire an item
     * click.
     */
    class ListViewOnTouchListener extends GestureDetector.SimpleOnGestureListener implements CustomListView.DispatchTouchEventListener {
        public final int STATE_IDLE = 0;
        public final int STATE_VERTICAL = 1;
        public final int STATE_HORIZONTAL = 2;
        private final int STATE_DONE = 3;

        private int state = STATE_IDLE;
        private GestureDetector gestureDetector;
        private ListView listView;
        private MotionEvent lastDownEvent;

        int touchMode = -1;
        public ListViewOnTouchListener(ListView view) {
            listView = view;
            gestureDetector = new GestureDetector(view.getContext(), this);
        }

        public void setScrollingState(boolean isScrolling) {
            // Only true has an effect. false leaves the state alone.
            if (isScrolling) {
                setState(STATE_VERTICAL);
            }
        }

        public void setState(int stateValue) {
            if (state == STATE_IDLE) { //状态一旦改变，不可改变
                state = stateValue;
            }
        }

        @Override
        public boolean dispatchTouchEvent(CustomListView scrollListView, MotionEvent event) {

            //如果点击在控件外部
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!isTouchInsideList(event)) {
                    lastDownEvent = null;
                    return scrollListView.originalDispatchTouchEvent(event);
                }
            } else if (lastDownEvent == null) { //如果 down事件本身没有被处理
                return scrollListView.originalDispatchTouchEvent(event);
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The down event is copied with obtain so it can be replayed as a cancel
                    // later. The previous copy is recycled first.
                    if (lastDownEvent != null) {
                        lastDownEvent.recycle();
                    }
                    lastDownEvent = MotionEvent.obtain(event);
                    // The detector's onDown resets the state to IDLE and passes the down to the
                    // scroll view. The list also receives the down, so a tap can still become an
                    // item click.
                    gestureDetector.onTouchEvent(event);
                    return scrollListView.originalDispatchTouchEvent(event);
                case MotionEvent.ACTION_UP:
                    // After a horizontal gesture, the scroll view receives the up so it can
                    // settle. The list receives the stored down event as a cancel instead of the
                    // up.
                    if (state == STATE_HORIZONTAL) {
                        horizontalScrollView.onTouchEvent(event);
                        state = STATE_DONE;
                        if (lastDownEvent != null) {
                            lastDownEvent.setAction(MotionEvent.ACTION_CANCEL);
                            return scrollListView.originalDispatchTouchEvent(lastDownEvent);
                        }
                        return scrollListView.originalDispatchTouchEvent(event);
                    }
                    // The detector may call onFling on this up and switch an idle gesture to
                    // horizontal, so the state is checked again afterwards.
                    gestureDetector.onTouchEvent(event);
                    if (state == STATE_HORIZONTAL) {
                        state = STATE_DONE;
                        if (lastDownEvent != null) {
                            lastDownEvent.setAction(MotionEvent.ACTION_CANCEL);
                            return scrollListView.originalDispatchTouchEvent(lastDownEvent);
                        }
                        return scrollListView.originalDispatchTouchEvent(event);
                    }
                    // A gesture that never went horizontal gives the list a normal up, which
                    // allows item clicks and list flings.
                    state = STATE_DONE;
                    return scrollListView.originalDispatchTouchEvent(event);
                case MotionEvent.ACTION_MOVE:
                    // Once horizontal, move events go only to the scroll view and the list sees
                    // nothing more. Returning true marks them handled.
                    if (state == STATE_HORIZONTAL) {
                        horizontalScrollView.onTouchEvent(event);
                    } else {
                        gestureDetector.onTouchEvent(event);
                        // If this move has just switched the gesture to horizontal, the list is
                        // sent the stored down event as a cancel once. lastDownEvent keeps the
                        // cancel action for the up handling.
                        if (state != STATE_HORIZONTAL) {
                            return scrollListView.originalDispatchTouchEvent(event);
                        } else if (lastDownEvent != null) {
                            lastDownEvent.setAction(MotionEvent.ACTION_CANCEL);
                            scrollListView.originalDispatchTouchEvent(lastDownEvent);
                        }
                    }
                    return true;
                default:
                    break;
            }
            return scrollListView.originalDispatchTouchEvent(event);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // State is set directly rather than through setState, because setState cannot leave a
            // non-idle state.
            state = STATE_IDLE;
            horizontalScrollView.onTouchEvent(e);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            switch (state) {
                case STATE_IDLE:
                    // The first scroll step decides the direction. For example, distanceX 12 and
                    // distanceY 5 lock the gesture to horizontal. A tie or a larger vertical step
                    // leaves it IDLE, and the list's scroll-state callback then marks it vertical.
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        setState(STATE_HORIZONTAL);
                        horizontalScrollView.onTouchEvent(e2);
                        return false;
                    }
                    return true;
                case STATE_HORIZONTAL:
                    horizontalScrollView.onTouchEvent(e2);
                    return false;
                case STATE_VERTICAL:
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            switch (state) {
                case STATE_IDLE:
                    // The same decision applies to flings, using velocities instead of distances.
                    // This path is what can switch an idle gesture to horizontal on the up event.
                    if (Math.abs(velocityX) > Math.abs(velocityY)) {
                        setState(STATE_HORIZONTAL);
                        horizontalScrollView.onTouchEvent(e2);
                        return false;
                    }
                    return true;
                case STATE_HORIZONTAL:
                    horizontalScrollView.onTouchEvent(e2);
                    return false;
                case STATE_VERTICAL:
                    return true;
            }
            return true;
        }
    }
}
