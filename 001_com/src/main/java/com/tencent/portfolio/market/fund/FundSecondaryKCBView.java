/*
 * Shows a pull-to-refresh ranking list of off-exchange funds for a single board, with nine value
 * columns inside a shared horizontal scroller, loaded from the proxy server's fund rank endpoint.
 * Tapping a sort bar column changes the sort field and direction and fetches again; a successful
 * response replaces the adapter's rows. The header scroller's offset is copied onto every bound
 * row, both when it scrolls and while the list scrolls vertically. A custom touch dispatcher
 * decides early in each gesture whether it is horizontal or vertical. It then sends moves either
 * to the scroller or to the list, and sends the list a cancel when the gesture is horizontal.
 * Views and the first request are created lazily by getContentView.
 */
package com.tencent.portfolio.market.fund;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import com.tencent.portfolio.market.data.json.MarketOffSiteFundRankResponse;
import com.tencent.portfolio.market.data.json.OffSiteFundInfoDetail;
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
 * 末级报价 科创版排名
 */

public class FundSecondaryKCBView extends AbstractFundSecondaryView implements SortView.OnTitleItemClickListener {
    /**
     * Used for inflation, the refresh header, dp conversion and routing; the failure toast casts
     * it to Activity, so an instance built with a non-Activity context throws ClassCastException
     * on a failed request.
     */
    private Context context;
    private RelativeLayout rootView;
    private CustomHorizontalScrollView horizontalScrollView;
    private CustomListView listView;
    private CommonPtrFrameLayout refreshLayout;
    private FundOffSiteAdapter adapter;
    private ListViewOnTouchListener touchListener;
    private SortView sortView;
    /**
     * The latest request; it is cancelled before a replacement is started.
     */
    private TPAsyncCommonRequest rankRequest;
    /**
     * These three values are placed into the query string as direct, sort_type and board_type;
     * sortDirection is only ever "down" or "up".
     */
    private String sortDirection = "down";
    private String sortType = "priceRatio";
    private String boardType = "KSH";
    /**
     * Indexed by sort bar column: entry i is the sort_type sent when column i set in initSortBar
     * is tapped. Index 1, "priceRatio", matches the default sortType and the column marked active
     * in initSortBar. A new column needs an entry at the same index, or get throws
     * IndexOutOfBoundsException.
     */
    private List<String> sortTypes = Arrays.asList(
            "fundValue",
            "priceRatio",
            "priceRatioW1",
            "priceRatioM1",
            "priceRatioM3",
            "priceRatioM6",
            "priceRatioY1",
            "priceRatioY",
            "priceRatioAll");
    private View loadingView;


    public FundSecondaryKCBView(Context context) {
        this.context = context;
    }

    /**
     * The first call builds the views and, through initView, starts the first request with the
     * loading overlay shown.
     */
    @Override
    public View getContentView() {
        if (rootView == null) {
            initView();
        }
        return rootView;
    }

    @Override
    public void setStatusText(String text) {

    }

    /**
     * Always issues a new request; the flag only decides whether the overlay and the adapter's
     * loading state are shown.
     */
    @Override
    public void showLoading(boolean show) {
        requestRankData(show);
    }

    /**
     * Pull-to-refresh fetches again without the overlay; both request callbacks end the header's
     * refresh state.
     */
    @Override
    public void onRefresh(PtrFrameLayout frame) {
        requestRankData(false);
    }

    private void initView() {
        if (rootView == null) {
            rootView = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.new_market_fragment_fund_secondary, null);

            refreshLayout = (CommonPtrFrameLayout)rootView.findViewById(R.id.ptr_refresh);
            horizontalScrollView = (CustomHorizontalScrollView)rootView.findViewById(R.id.scrollView);
            sortView = (SortView) rootView.findViewById(R.id.sort);
            // Must run after horizontalScrollView and sortView are looked up. The scroll listener
            // it installs uses adapter and touchListener, which are assigned further down in this
            // method.
            initSortBar();
            rootView.findViewById(R.id.market_section_tips_root).setVisibility(View.GONE);
            loadingView = rootView.findViewById(R.id.loading);
            CommonRefreshHeader header = new CommonRefreshHeader(context);
            header.setLastUpdateTimeRelateObject(this);
            refreshLayout.setHeaderView(header);
            refreshLayout.addPtrUIHandler(header);

            listView = (CustomListView)rootView.findViewById(R.id.swipe_target);
            adapter = new FundOffSiteAdapter(context, horizontalScrollView, false, false);
            listView.setAdapter(adapter);
            // This class supplies onRefresh for the pull gesture on listView.
            refreshLayout.setOnRefreshListener(this, listView);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only rows of view type 0 open the detail page; clicks on other row types are
                    // ignored.
                    if (adapter.getItemViewType(position) == 0) {
                        Bundle data = new Bundle();
                        ArrayList<BaseStockData> simpleDataList = new ArrayList<>();
                        // The detail page receives every fund that has stock data attached, plus
                        // the tapped position as the current index, so the user can page between
                        // funds there.
                        for (OffSiteFundInfoDetail detail : adapter.getFundDetails()) {
                            if (detail.mStockData != null) {
                                simpleDataList.add(detail.mStockData);
                            }
                        }
                        if (simpleDataList.isEmpty()) {
                            return;
                        }
                        int position1 = position < 0 ? 0 : position;
                        data.putSerializable("simpledatalist",simpleDataList);
                        data.putInt("current",position1);
                        RouterFactory.getInstance().jumpToSchemeWithBundle(context,"qqstock://StockDetail?",data);
                        CBossReporter.reportEventName("hq.fund.market_otc_stockdetail");
                    }
                }});
            initListListeners();
            requestRankData(true);
        }
    }


    /**
     * Scroll offset forms a triangle over 1500 ms with peak d = 290dp in pixels. At t=0.25 it is
     * 0.5d, at t=0.5 it is d, at t=0.75 it is 2d-1.5d = 0.5d, and at t=1 it is back to 0. Rows
     * follow because the scroll change listener copies each offset onto them.
     */
    public void playScrollGuideAnimation() {
        final float scrollDistance = Util.dp2px(context, 290);
        Animation horizontalMoveAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                int fakeScroll = 0;
                if(interpolatedTime <= 0.5) {
                    fakeScroll = (int) (scrollDistance * interpolatedTime * 2);

                }

                else {
                    fakeScroll =  (int) (scrollDistance * 2 - scrollDistance * 2 * interpolatedTime);
                }
                horizontalScrollView.scrollTo(fakeScroll, 0);
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        horizontalMoveAnimation.setDuration(1500);
        horizontalScrollView.startAnimation(horizontalMoveAnimation);
    }

    private void initSortBar() {
        // Nine columns are created, matching the nine sortTypes entries. Column 1 is marked as the
        // active sort with false, which onTitleItemClick maps to "down", matching the defaults.
        sortView.initViews(9, R.layout.new_market_fund_sorter_item);
        sortView.setTitle(0, "最新净值", "fund_value", 0, true);
        sortView.setTitle(1, "日涨幅", "zdf", 0, true);
        sortView.setTitle(2, "近1周", "zdf_w1", 0, true);
        sortView.setTitle(3, "近1月", "zdf_m1", 0, true);
        sortView.setTitle(4, "近3月", "zdf_m3", 0, true);
        sortView.setTitle(5, "近6月", "zdf_m6", 0, true);
        sortView.setTitle(6, "近1年", "zdf_y1", 0, true);
        sortView.setTitle(7, "今年以来", "zdf_y", 0, true);
        sortView.setTitle(8, "成立以来", "zdf_all", 0, true);
        sortView.setSortState(1, false);
        sortView.setOnTitleItemClickListener(this);
        // Copies the header scroller's x offset onto every bound row. It then marks the current
        // gesture as horizontal, which setGestureState applies only while the state is still idle.
        horizontalScrollView.setOnCustomScrollChangeListener(new CustomHorizontalScrollView.OnCustomScrollChangeListener() {
            @Override
            public void onCustomScrollChange(CustomHorizontalScrollView scrollView, int x, int y, int oldX, int oldY) {
                List<FundOffSiteAdapter.BaseViewHolder> holders = adapter.getBoundHolders();
                if (holders != null) {
                    int count = holders.size();
                    for (int i = 0; i <count; i++) {
                        holders.get(i).scrollContainer.scrollTo(x, 0);
                    }

                }
                touchListener.setGestureState(touchListener.horizontalState);
            }
        });
    }

    // 末级报价-排名数据
    private void requestRankData(boolean needShowLoading) {
        if (rankRequest != null) {
            rankRequest.cancelRequest();
        }
        if (needShowLoading) {
            loadingView.setVisibility(View.VISIBLE);
            adapter.setLoading(true);
        }

        String url = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/rank/fund/getList?fund_type=outer&board_type="
                + boardType + "&direct=" + sortDirection
                + "&sort_type=" + sortType;

        TPReqBaseStruct struct = new TPReqBaseStruct(url);
        rankRequest = new TPAsyncCommonRequest();
        rankRequest.requestData(struct, MarketOffSiteFundRankResponse.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object object, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                // Each fund gets a BaseStockData built from its name and code and linked back
                // through mStockData; the item click handler reads that link. If data or rank_list
                // is null, the rows on screen stay unchanged.
                MarketOffSiteFundRankResponse response = (MarketOffSiteFundRankResponse) object;
                if (response.data != null && response.data.rank_list != null) {
                    ArrayList<BaseStockData> subStockInfoList = new ArrayList<>();
                    for (OffSiteFundInfoDetail detail : response.data.rank_list) {
                        BaseStockData stockData = new BaseStockData(detail.name, detail.code, "");
                        subStockInfoList.add(stockData);
                        detail.mStockData = stockData;
                    }
                    SmartDBDataModel.shared().queryStocksInfoInDB(subStockInfoList);
                    adapter.updateFundDetails(response.data.rank_list);
                }
                refreshLayout.refreshComplete();

                // The preference is set on the first successful response even when the list is
                // empty, so in that case the guide animation never plays. When rows exist, the
                // animation runs 100 ms later on a Handler, after the adapter update above.
                if (!TPPreferenceUtil.getBoolean("IS_OFF_SITE_FUND_SECONDARY_SHOW_SCROLL_GUIDE", false)) {
                    TPPreferenceUtil.commitBoolean("IS_OFF_SITE_FUND_SECONDARY_SHOW_SCROLL_GUIDE", true);
                    if (response.data != null && response.data.rank_list != null && response.data.rank_list.size() > 0) {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playScrollGuideAnimation();
                            }
                        }, 100);
                    }
                }
                // The overlay is hidden only if it is showing, so a pull refresh, which never
                // showed it, leaves the adapter's loading state untouched.
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setVisibility(View.GONE);
                    adapter.setLoading(false);

                }
            }

            @Override
            public void commonRequestFail(int someErrorType, int someErrorCode, String someErrorMessage, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                refreshLayout.refreshComplete();
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setVisibility(View.GONE);
                    adapter.setLoading(false);

                }
                // The network error placeholder is shown only when there are no rows, so earlier
                // data stays visible; the toast is shown on every failure.
                if (adapter.getDataCount() == 0) {
                    adapter.showNetworkError();
                }
                DesignSpecificationToast.INSTANCE.showToast((Activity)context, "网络错误，请检查网络设置");
            }
        });
    }

    /**
     * Example: tapping column 2 in ascending order sends sort_type=priceRatioW1&direct=up and
     * shows the overlay.
     */
    @Override
    public void onTitleItemClick(SortView sortView, int index, boolean bIsPositiveOrder) {
        sortType = sortTypes.get(index);
        sortDirection = bIsPositiveOrder ? "up" : "down";
        requestRankData(true);
    }

    /**
     * setDragging(false) changes nothing. Touch scroll and fling move the gesture to the drag
     * state only if it is still idle, which locks out horizontal classification for the rest of
     * that gesture.
     */
    private void initListListeners() {
        touchListener = new ListViewOnTouchListener(listView);
        listView.setListener(touchListener);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                QLog.d("scrollState:" + scrollState);
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        touchListener.setDragging(false);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        touchListener.setDragging(true);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        touchListener.setDragging(true);
                        break;

                }

            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                QLog.d("scrollState: onScroll");
                // Rows bound during vertical scrolling are given the header's current x offset so
                // their columns line up with the sort bar.
                List<FundOffSiteAdapter.BaseViewHolder> holders = adapter.getBoundHolders();
                if (holders != null) {
                    int count = holders.size();
                    for (int i = 0; i <count; i++) {
                        holders.get(i).scrollContainer.scrollTo(horizontalScrollView.getScrollX(), 0);
                    }

                }
            }
        });
    }

    /**
     * Returns false when there is no data. pos holds the footer's screen position, and its y stays
     * 0 when there is no footer. The touch counts if it is right of the scroller's left edge and
     * either the footer y is 0 or the touch is above it. Example: scroller left edge at x=300 and
     * a touch at x=250 gives false, so the gesture is handled by the list alone.
     */
    private boolean isTouchInScrollArea(MotionEvent event) {
        if (adapter.getDataCount() == 0) {
            return false;
        }
        int[] pos = new int[2];
        if (adapter.getFooterView() != null) {
            adapter.getFooterView().getLocationOnScreen(pos);
        }
        int rowY = (int)event.getRawY();
        int[] listViewPos = new int[2];
        horizontalScrollView.getLocationOnScreen(listViewPos);
        return (int)event.getRawX() > listViewPos[0] && (pos[1] == 0 || rowY < pos[1]);
    }


    /**
     * A gesture state machine: onDown resets the state to idle, and setGestureState moves it only
     * out of idle, so the first classification wins. ACTION_UP sets the end state, which blocks
     * any change until the next down event.
     */
    class ListViewOnTouchListener extends GestureDetector.SimpleOnGestureListener
            implements CustomListView.DispatchTouchEventListener {


        public final int idleState = 0;
        public final int dragState = 1;
        public final int horizontalState = 2;
        private final int endState = 3;
        private int gestureState;
        int defaultState = -1;
        private GestureDetector gestureDetector;

        private ListView listView;
        /**
         * Null when the current gesture began outside the scroll area; dispatchTouchEvent then
         * passes all later events straight to the list.
         */
        private MotionEvent lastDownEvent;
        public ListViewOnTouchListener(ListView listView) {
            this.listView = listView;
            gestureDetector = new GestureDetector(listView.getContext(), this);
        }

        public void setDragging(boolean isDragging) {
            if (isDragging) {
                setGestureState(dragState);
            }

        }

        public void setGestureState(int state) {
            if (gestureState == idleState) {
                gestureState = state;
            }
        }

        @Override
        public boolean dispatchTouchEvent(CustomListView listview, MotionEvent event) {
            // Events that do not belong to a tracked gesture bypass the state machine, and so do
            // actions other than down, move and up, such as cancel.
            if (event.getAction() == MotionEvent.ACTION_DOWN && !isTouchInScrollArea(event)) {
                lastDownEvent = null;
                return listview.originalDispatchTouchEvent(event);
            }
            if (event.getAction() != MotionEvent.ACTION_DOWN && lastDownEvent == null) {
                return listview.originalDispatchTouchEvent(event);
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A copy of the down event is kept and later reused with its action set to
                    // cancel, so list children drop their pressed state when the gesture turns
                    // horizontal.
                    if (lastDownEvent != null) {
                        lastDownEvent.recycle();
                    }
                    lastDownEvent = MotionEvent.obtain(event);
                    // The detector's onDown resets the state to idle and gives the scroller the
                    // start point for the later moves.
                    gestureDetector.onTouchEvent(event);
                    return listview.originalDispatchTouchEvent(event);

                case MotionEvent.ACTION_MOVE:
                    // Once horizontal, moves go only to the scroller and are consumed. Otherwise
                    // the detector may reclassify the gesture on this move; if it becomes
                    // horizontal, the list gets a cancel and this move is consumed.
                    if (gestureState == horizontalState) {
                        horizontalScrollView.onTouchEvent(event);
                    } else {
                        gestureDetector.onTouchEvent(event);
                        if (gestureState == horizontalState) {
                           if (lastDownEvent != null) {
                               lastDownEvent.setAction(MotionEvent.ACTION_CANCEL);
                               listview.originalDispatchTouchEvent(lastDownEvent);
                           }
                            return true;


                        } else  {
                            return listview.originalDispatchTouchEvent(event);
                        }
                    }
                    return true;

                // A horizontal gesture ends with the scroller receiving the up and the list
                // receiving a cancel instead, so releasing the touch does not count as a tap on a
                // list row. A gesture that did not become horizontal delivers the up to the list,
                // so taps still work.
                case MotionEvent.ACTION_UP:
                    if (gestureState == horizontalState) {
                        horizontalScrollView.onTouchEvent(event);
                        gestureState = endState;
                        if (lastDownEvent != null) {
                            lastDownEvent.setAction(MotionEvent.ACTION_CANCEL);
                            return listview.originalDispatchTouchEvent(lastDownEvent);
                        }
                    } else {
                        // The detector may report a fling here, which can turn an idle gesture
                        // horizontal at the last moment.
                        gestureDetector.onTouchEvent(event);
                        if (gestureState == horizontalState) {
                            gestureState = endState;
                            if (lastDownEvent != null) {
                                lastDownEvent.setAction(MotionEvent.ACTION_CANCEL);
                                return listview.originalDispatchTouchEvent(lastDownEvent);
                            }
                        } else  {
                            gestureState = endState;
                            return listview.originalDispatchTouchEvent(event);
                        }
                    }
                    return listview.originalDispatchTouchEvent(event);
            }
            return listview.originalDispatchTouchEvent(event);
        }

        /**
         * Resets the state at the start of every gesture and passes the down event to the
         * scroller.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            gestureState = idleState;
            horizontalScrollView.onTouchEvent(e);
            return true;
        }
        /**
         * The return values are not read by dispatchTouchEvent, which routes events by
         * gestureState. Example: distanceX=12 and distanceY=5 switches to horizontal; distanceX=3
         * and distanceY=8 leaves the state idle until the list reports a touch scroll.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            switch (gestureState) {
                case dragState:
                    return true;
                case horizontalState:
                    horizontalScrollView.onTouchEvent(e2);
                    return false;
                case idleState:
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        setGestureState(horizontalState);
                        horizontalScrollView.onTouchEvent(e2);
                        return false;
                    } else {
                        return true;
                    }

            }
            return false;
        }

        /**
         * Same rule as onScroll, applied to velocities: |velocityX| > |velocityY| while idle makes
         * the gesture horizontal.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            switch (gestureState) {
                case dragState:
                    return true;
                case horizontalState:
                    horizontalScrollView.onTouchEvent(e2);
                    return false;
                case idleState:
                    if (Math.abs(velocityX) > Math.abs(velocityY)) {
                        setGestureState(horizontalState);
                        horizontalScrollView.onTouchEvent(e2);
                        return false;
                    } else {
                        return true;

                    }
            }
            return true;
        }
    }
}
