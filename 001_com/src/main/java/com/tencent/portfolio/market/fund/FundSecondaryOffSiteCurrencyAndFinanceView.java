/*
 * Shows a sortable rank list of off-site funds in a pull-to-refresh layout, with the numeric
 * columns in a horizontal scroll area kept in step across every visible row. getContentView
 * inflates the layout lazily, and initView starts the first request. requestData builds the rank
 * URL from boardType, sortDirection and sortType and hands the parsed rank list to the adapter.
 * Header clicks and pull-to-refresh both go back through requestData. A touch listener decides for
 * each gesture whether a drag scrolls the list vertically or the columns sideways, and routes the
 * events to match.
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

public class FundSecondaryOffSiteCurrencyAndFinanceView extends AbstractFundSecondaryView implements SortView.OnTitleItemClickListener{
    private TPAsyncCommonRequest dataRequest;
    private RelativeLayout rootView;
    private CustomListView listView;
    private FundOffSiteCurrencyAndFinanceAdapter adapter;
    private Context context;
    private View loadingView;
    private SortView sortView;

    private CustomHorizontalScrollView horizontalScrollView;

    /**
     * Sent as the "direct" query parameter; onTitleItemClick rewrites it on each header click.
     */
    private String sortDirection = "down";
    /**
     * The default matches column 1 ("7日年化"), which initSortView marks as the sorted column at
     * start.
     */
    private String sortType = "yieldD7";
    private String boardType = "All";
    private String sectionTitle;

    /**
     * Indexed by the header position passed to onTitleItemClick, so its nine entries must stay in
     * the same order as the nine titles set in initSortView. These strings, not the ones given to
     * setTitle, become the sort_type parameter.
     */
    private ArrayList<String> sortKeys = new ArrayList<>(
            Arrays.asList("earnings","yieldD7","priceRatioW1", "priceRatioM1","priceRatioM3","priceRatioM6",
                    "priceRatioY1","priceRatioY","priceRatioAll"));

    /**
     * When false, the section tips row is hidden and the adapter gets a different empty-list
     * message.
     */
    private boolean showSectionTips = true;

    private CommonPtrFrameLayout refreshLayout;

    /**
     * boardType from here goes straight into the request URL until setStatusText replaces it.
     */
    public FundSecondaryOffSiteCurrencyAndFinanceView(Context context, String sectionTitle, String boardType , boolean showSectionTips){
        this.context = context;
        this.sectionTitle = sectionTitle;
        this.showSectionTips = showSectionTips;
        this.boardType = boardType;
    }

    @Override
    public View getContentView() {
        // Inflation and the first request happen only on the first call; later calls return the
        // same root.
        if(rootView == null){
            initView();
        }
        return rootView;
    }

    @Override
    public void showLoading(boolean refresh) {
        // The refresh flag decides whether the full loading overlay is shown for this request.
        requestData(refresh);
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        // Pull-to-refresh already shows its own header, so the loading overlay is not requested.
        requestData(false);
    }

    private void initView(){
        if(rootView == null) {
            rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.new_market_fragment_fund_secondary, null);
            refreshLayout = (CommonPtrFrameLayout) rootView.findViewById(R.id.ptr_refresh);

            horizontalScrollView = (CustomHorizontalScrollView) rootView.findViewById(R.id.scrollView);

            sortView = (SortView) rootView.findViewById(R.id.sort);
            initSortView();

            loadingView = rootView.findViewById(R.id.loading);

            ((TextView) rootView.findViewById(R.id.market_section_tips)).setText(sectionTitle);

            if(!showSectionTips){
                rootView.findViewById(R.id.market_section_tips_root).setVisibility(View.GONE);
            }

            CommonRefreshHeader header = new CommonRefreshHeader(context);
            // Ties the header's last-update time to this view instance.
            header.setLastUpdateTimeRelateObject(this);
            refreshLayout.setHeaderView(header);
            refreshLayout.addPtrUIHandler(header);

            listView = (CustomListView) rootView.findViewById(R.id.swipe_target);
            adapter = new FundOffSiteCurrencyAndFinanceAdapter(context, horizontalScrollView);

            if(!showSectionTips){
                adapter.emptyMessage = "暂无此类可交易的基金";
            }

            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only view type 0 opens the detail page; rows of any other type do nothing on
                    // click.
                    if(adapter.getItemViewType(position) == 0) {
                        Bundle bundle = new Bundle();

                        ArrayList<BaseStockData> dataList = new ArrayList<>();
                        // Every row's stock data is collected so the detail page can page through
                        // the whole list, starting at the clicked position. Rows without
                        // mStockData are left out.
                        for(OffSiteFundInfoDetail info : adapter.getDetails()){
                            if(info.mStockData != null) {
                                dataList.add(info.mStockData);
                            }
                        }

                        if(dataList.isEmpty()){
                            return;
                        }

                        // Negative positions are clamped to 0 before being passed as the start
                        // index.
                        if(position < 0){
                            position = 0;
                        }

                        bundle.putSerializable("simpledatalist", dataList);
                        bundle.putInt("current", position);
                        RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://StockDetail?", bundle);
                        CBossReporter.reportEventName("hq.fund.market_otc_stockdetail");
                    }
                }
            });
            refreshLayout.setOnRefreshListener(this, listView);
            initListScroll();
            // The first load shows the loading overlay, because initView runs only once.
            requestData(true);
        }
    }

    @Override
    public void setStatusText(String boardType){
        // Only stores the value and starts no request, so the new board takes effect on the next
        // requestData call.
        this.boardType = boardType;
    }

    public void showScrollGuide() {
        // The hint scrolls 290dp to the right before coming back.
        final float scrollDistance = Util.dp2px(context, 290);

        // Scrolls the table to the right and back once to hint that it can be swiped horizontally
        Animation animation = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                int scrollEdge = 0;
                // In the first half the offset grows from 0 to scrollDistance, and in the second
                // half it falls back to 0. With a distance d, time 0.25 gives 0.5d and time 0.75
                // gives 2d − 1.5d = 0.5d.
                if (interpolatedTime <= 0.5) {
                    scrollEdge = (int) (scrollDistance * interpolatedTime * 2.0F);
                } else {
                    scrollEdge = (int) (scrollDistance * 2 - scrollDistance * 2 * interpolatedTime);
                }
                horizontalScrollView.scrollTo(scrollEdge, 0);
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // 1500 ms in total, so 750 ms out and 750 ms back.
        animation.setDuration(1500);
        horizontalScrollView.startAnimation(animation);
    }

    private void initSortView() {
        // Nine columns, in the same order as sortKeys. Requests take their keys from sortKeys by
        // position.
        sortView.initViews(9, R.layout.new_market_fund_sorter_item);
        sortView.setTitle(0, "万份收益", "earnings", 0, true);
        sortView.setTitle(1, "7日年化", "yield_d7", 0, true);
        sortView.setTitle(2, "近1周", "zdf_w1", 0, true);
        sortView.setTitle(3, "近1月", "zdf_m1", 0, true);
        sortView.setTitle(4, "近3月", "zdf_m3", 0, true);
        sortView.setTitle(5, "近6月", "zdf_m6", 0, true);
        sortView.setTitle(6, "近1年", "zdf_y1", 0, true);
        sortView.setTitle(7, "今年以来", "zdf_y", 0, true);
        sortView.setTitle(8, "成立以来", "zdf_all", 0, true);

        // Column 1 starts marked as sorted, to match the default sortType of yieldD7.
        sortView.setSortState(1, false);
        sortView.setOnTitleItemClickListener(this);

        horizontalScrollView.setOnCustomScrollChangeListener(new CustomHorizontalScrollView.OnCustomScrollChangeListener() {
            @Override
            public void onCustomScrollChange(CustomHorizontalScrollView horizontalScrollView, int l, int t, int oldl, int oldt) {
                // When the header strip scrolls, each row's scroll container is moved to the same
                // x offset so the columns stay aligned.
                List<FundOffSiteCurrencyAndFinanceAdapter.BaseViewHolder> frontViewHolders = adapter.getViewHolders();

                if(frontViewHolders != null){
                    int size = frontViewHolders.size();
                    for(int i = 0; i < size; i++){
                        FundOffSiteCurrencyAndFinanceAdapter.BaseViewHolder holder = frontViewHolders.get(i);
                        holder.scrollContainer.scrollTo(l,0);
                    }
                }
                // setState changes the state only while it is still undecided. Scrolling the
                // header therefore claims the current gesture as horizontal unless the list has
                // already taken it.
                touchListener.setState(touchListener.STATE_HORIZONTAL);
            }
        });
    }


    private void requestData(final boolean showLoadingIfNeeded){
        // dataRequest always holds the latest request, and any earlier one is cancelled before a
        // new one starts.
        if(dataRequest != null){
            dataRequest.cancelRequest();
        }

        if(showLoadingIfNeeded){
            // The adapter's empty row is hidden while the overlay is visible. Both are restored
            // together in the success and failure callbacks.
            loadingView.setVisibility(View.VISIBLE);
            adapter.setEmptyHidden(true);
        }

        // boardType, sortDirection and sortType are read at call time, so setStatusText or a title
        // click takes effect on the next request.
        String url = DomainManager.INSTANCE.getProxyServer()+"/cgi/cgi-bin/rank/fund/getList?"+"fund_type=outer&board_type=" + boardType + "&direct="+sortDirection +"&sort_type=" + sortType;
        TPReqBaseStruct reqBaseStruct = new TPReqBaseStruct(url);
        dataRequest = new TPAsyncCommonRequest();

        dataRequest.requestData(reqBaseStruct, MarketOffSiteFundRankResponse.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object respObj, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                MarketOffSiteFundRankResponse resp = (MarketOffSiteFundRankResponse) respObj;

                // If the response has no data or no rank list, the adapter keeps its current rows,
                // but the refresh and loading state are still cleared.
                if (resp.data != null && resp.data.rank_list != null) {

                    ArrayList<BaseStockData> simpleStockDataArrayList = new ArrayList<>();

                    for(OffSiteFundInfoDetail detail : resp.data.rank_list){
                        // Each row gets a BaseStockData built from its name and code. It is stored
                        // on the row so the click handler can collect the rows later.
                        BaseStockData baseStockData = new BaseStockData(detail.name, detail.code, "");
                        simpleStockDataArrayList.add(baseStockData);
                        detail.mStockData = baseStockData;
                    }

                    SmartDBDataModel.shared().queryStocksInfoInDB(simpleStockDataArrayList);

                    // setDetails is called only after every row has its mStockData.
                    adapter.setDetails(resp.data.rank_list);
                }
                refreshLayout.refreshComplete();
                // The loading view and the adapter's hidden empty row are cleared together and only
                // when a loading request showed them; pull-to-refresh leaves them alone.
                if(loadingView.getVisibility() == View.VISIBLE){
                    loadingView.setVisibility(View.GONE);
                    adapter.setEmptyHidden(false);
                }

                // The flag is saved before the list size is checked. If the first successful
                // response is empty, the scroll hint is never shown afterwards.
                if(! TPPreferenceUtil.getBoolean("IS_OFF_SITE_FUND_SECONDARY_SHOW_SCROLL_GUIDE", false)){
                    TPPreferenceUtil.commitBoolean("IS_OFF_SITE_FUND_SECONDARY_SHOW_SCROLL_GUIDE", Boolean.valueOf(true));

                    if(resp.data != null && resp.data.rank_list != null && resp.data.rank_list.size() > 0){
                        // The hint runs 100 ms after the response is handled, and only when at
                        // least one row came back.
                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                showScrollGuide();
                            }
                        },100);
                    }
                }
            }

            @Override
            public void commonRequestFail(int reqType, int errCode, String errMsg, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                refreshLayout.refreshComplete();
                if(loadingView.getVisibility() == View.VISIBLE){
                    loadingView.setVisibility(View.GONE);
                    adapter.setEmptyHidden(false);
                }
                // The error state replaces the content only when there are no rows. Existing rows
                // stay visible after a failed refresh.
                if(adapter.getDataCount() == 0){
                    adapter.showNetworkError();
                }

                // The context passed to the constructor must be an Activity, or this cast fails.
                DesignSpecificationToast.INSTANCE.showToast((Activity) context, "网络错误，请检查网络设置");
            }
        });
    }

    @Override
    public void onTitleItemClick(SortView view, int position, boolean down) {
        // The position (0 to 8) picks the key from sortKeys.
        sortType = sortKeys.get(position);
        // A down flag of true is sent as "up", and false as "down".
        sortDirection = down? "up" : "down";
        // A sort change shows the loading overlay, unlike pull-to-refresh.
        requestData(true);
    }


    private ListViewOnTouchListener touchListener;
    private void initListScroll(){
        // The list hands every touch event to this listener through its dispatch hook.
        touchListener = new ListViewOnTouchListener(listView);
        listView.setListener(touchListener);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int state) {
                QLog.d( "scrollState:"+state);
                // A fling or a touch scroll claims the gesture for the list if it is still
                // undecided. IDLE calls setListScrolling(false), which changes nothing.
                switch(state){
                    case SCROLL_STATE_FLING:
                        touchListener.setListScrolling(true);
                        break;
                    case SCROLL_STATE_IDLE:
                        touchListener.setListScrolling(false);
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        touchListener.setListScrolling(true);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {
                QLog.d("scrollState: onScroll");
                // Rows that scroll into view are aligned to the header strip's current x offset,
                // so newly bound rows don't show an earlier offset.
                List<FundOffSiteCurrencyAndFinanceAdapter.BaseViewHolder> frontViewHolders = adapter.getViewHolders();

                if(frontViewHolders != null){
                    int size = frontViewHolders.size();
                    for(int a = 0; a < size; a++){
                        FundOffSiteCurrencyAndFinanceAdapter.BaseViewHolder holder = frontViewHolders.get(a);
                        holder.scrollContainer.scrollTo(horizontalScrollView.getScrollX(),0);
                    }
                }
            }
        });


    }

    /**
     * Keeps one state per gesture. onDown resets it to undecided. The first of a list scroll or a
     * mostly-sideways drag or fling fixes it, and it becomes ended on ACTION_UP. Horizontal
     * gestures are forwarded to the header scroll view, and the list gets a cancel in place of the
     * rest of the gesture.
     */
    class ListViewOnTouchListener extends GestureDetector.SimpleOnGestureListener implements CustomListView.DispatchTouchEventListener {

        public final int STATE_UNDECIDED = 0;
        public final int STATE_LIST = 1;
        public final int STATE_HORIZONTAL = 2;
        private final int STATE_ENDED = 3;
        private GestureDetector gestureDetector;

        /**
         * Written directly by onDown and ACTION_UP; all other changes go through setState.
         */
        private int state = STATE_UNDECIDED;

        int lastPosition = -1;

        private ListView listView;
        public ListViewOnTouchListener(ListView listView){
            this.listView = listView;
            gestureDetector = new GestureDetector(listView.getContext(), this);
        }

        private MotionEvent downEvent;
        /**
         * Only true has an effect; false leaves the state as it is.
         */
        public void setListScrolling(boolean inProgress){
            if(inProgress){
                setState(STATE_LIST);
            }
        }

        public void setState(int newState){
            // Moves only out of the undecided state, so whichever side claims the gesture first
            // keeps it until the next down.
            if(state == STATE_UNDECIDED){
                state = newState;
            }
        }

        @Override
        public boolean dispatchTouchEvent(CustomListView target, MotionEvent event) {

            // A down outside the scroll area clears downEvent. Because of the next check, the rest
            // of that gesture goes straight to the list.
            if(event.getAction() == MotionEvent.ACTION_DOWN && ! isTouchInScrollArea(event)) {
                downEvent = null;
                return target.originalDispatchTouchEvent(event);
            }

            if(event.getAction() != MotionEvent.ACTION_DOWN && downEvent == null) {
                return target.originalDispatchTouchEvent(event);
            }

            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // A copy of the down event is kept so it can be replayed as ACTION_CANCEL once
                    // the gesture turns horizontal, clearing the list's pressed row and pending
                    // click.
                    if(downEvent != null) {
                        downEvent.recycle();
                    }
                    downEvent = MotionEvent.obtain(event);
                    gestureDetector.onTouchEvent(event);
                    return target.originalDispatchTouchEvent(event);
                case MotionEvent.ACTION_MOVE:

                    // Once a gesture is horizontal, moves go only to the scroll view and the list
                    // never sees them.
                    if(state == STATE_HORIZONTAL){
                        horizontalScrollView.onTouchEvent(event);
                    }else{
                        gestureDetector.onTouchEvent(event);
                        // The gesture detector may have switched the state to horizontal in
                        // onScroll during this move. If it did not, the list handles the move
                        // normally.
                        if(state != STATE_HORIZONTAL){
                            return target.originalDispatchTouchEvent(event);
                        }
                        // On the move that first turns the gesture horizontal, the stored down is
                        // sent to the list as a cancel. This clears its pressed row and pending
                        // click.
                        if(downEvent != null) {
                            downEvent.setAction(MotionEvent.ACTION_CANCEL);
                            target.originalDispatchTouchEvent(downEvent);
                        }
                    }
                    // Every move that reaches this point is consumed.
                    return true;
                case MotionEvent.ACTION_UP:
                    if(state == STATE_HORIZONTAL){
                        horizontalScrollView.onTouchEvent(event);
                        // A horizontal gesture ends with a cancel to the list instead of the up,
                        // so no row click fires.
                        state = STATE_ENDED;
                        if(downEvent != null) {
                            downEvent.setAction(MotionEvent.ACTION_CANCEL);
                            return target.originalDispatchTouchEvent(downEvent);
                        }
                    }else{
                        gestureDetector.onTouchEvent(event);
                        if(state != STATE_HORIZONTAL){
                            // For a vertical or undecided gesture, the list gets the real up, so
                            // taps still reach onItemClick.
                            state = STATE_ENDED;
                            return target.originalDispatchTouchEvent(event);
                        }else{
                            state = STATE_ENDED;
                            if(downEvent != null) {
                                downEvent.setAction(MotionEvent.ACTION_CANCEL);
                                return target.originalDispatchTouchEvent(downEvent);
                            }
                        }
                    }
                    // Reached when the gesture was horizontal but no down copy is stored.
                    return target.originalDispatchTouchEvent(event);
            }
            return target.originalDispatchTouchEvent(event);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Each new gesture starts undecided. The down is also given to the scroll view so its
            // drag starts from this point.
            state = STATE_UNDECIDED;
            horizontalScrollView.onTouchEvent(e);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            switch (state){
                case STATE_LIST:
                    return true;
                case STATE_HORIZONTAL:
                    horizontalScrollView.onTouchEvent(e2);
                    return false;
                case STATE_UNDECIDED:
                    // The larger axis wins. For example, distanceX 12 and distanceY 5 make the
                    // gesture horizontal, while 4 and 9 leave it undecided and let the list
                    // scroll.
                    if(Math.abs(distanceX) > Math.abs(distanceY)){
                        setState(STATE_HORIZONTAL);
                        horizontalScrollView.onTouchEvent(e2);
                        return false;
                    }
                    return true;
            }
            // An ended gesture is ignored.
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            switch (state){
                case STATE_LIST:
                    return true;
                case STATE_HORIZONTAL:
                    horizontalScrollView.onTouchEvent(e2);
                    return false;
                case STATE_UNDECIDED:
                    // Same test as onScroll, using velocities. For example, 900 against 300 px/s
                    // makes the gesture horizontal.
                    if(Math.abs(velocityX) > Math.abs(velocityY)){
                        setState(STATE_HORIZONTAL);
                        horizontalScrollView.onTouchEvent(e2);
                        return false;
                    }
                    return true;
            }
            return true;
        }
    }

    private boolean isTouchInScrollArea(MotionEvent e){
        // With no data rows, every gesture goes straight to the list.
        if(adapter.getDataCount() == 0){
            return false;
        }

        View footerView = adapter.getFooterView();
        // With no footer, every touch counts as inside the area.
        if(footerView == null){
            return true;
        }

        int[] footerLocation = new int[2];

        footerView.getLocationOnScreen(footerLocation);

        int touchRawY = (int) e.getRawY();

        int[] horizontalScrollViewLocation = new int[2];
        horizontalScrollView.getLocationOnScreen(horizontalScrollViewLocation);

        int touchRawX = (int) e.getRawX();
        // The touch must be right of the scroll view's left edge and above the footer's top. A
        // footer at screen y 0 sets no limit. For example, with the left edge at 120 and the
        // footer at 1500, the point (300, 900) is inside, but (100, 900) and (300, 1600) are not.
        return touchRawX > horizontalScrollViewLocation[0] && (footerLocation[1] == 0 || touchRawY < footerLocation[1]);
    }
}
