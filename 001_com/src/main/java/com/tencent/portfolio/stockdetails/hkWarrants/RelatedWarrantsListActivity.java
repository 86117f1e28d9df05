/*
 * Shows the list of Hong Kong warrants for one underlying stock, with a header for that stock,
 * type and expiry selectors, a filter popup, sortable columns and a horizontally scrolling table.
 * onCreate reads the stock from the intent, builds the header and filter popup, then the list and
 * sort bar, and only then issues the first request; initHeaderView must run before initViews
 * because the list setup uses filterPopupWindow and sortLayout. Every user action (sort, filter,
 * selector, refresh, retry, new intent) ends in loadWarrants, which rebuilds the query from
 * sortType, sortDirection and filterCondition and fills the adapter and header from the response.
 * ListViewOnTouchListener sends each gesture either to the list (vertical) or to the shared
 * horizontal scroll view (horizontal), and scroll listeners copy that view's offset onto every row
 * holder so the columns stay aligned.
 */
package com.tencent.portfolio.stockdetails.hkWarrants;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.groups.util.SortView2;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.hkWarrants.data.HKWarrantItem;
import com.tencent.portfolio.stockdetails.hkWarrants.data.HKWarrantsListJson;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.CustomHorizontalScrollView;
import com.tencent.portfolio.widget.CustomListView;
import com.tencent.portfolio.widget.calendar.utils.Util;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class RelatedWarrantsListActivity extends TPBaseActivity implements SortView2.OnTitleItemClickListener{
    /**
     * Filter string last applied to requests; it is appended as the filter parameter when
     * non-empty and is refreshed from the popup after each filter or selector change.
     */
    private String filterCondition;
    private WarrantsFilterPopupWindow filterPopupWindow;
    /**
     * The underlying stock whose warrants are listed; it stays an empty BaseStockData when the
     * intent has no extras, and its code becomes main_code in the request URL.
     */
    private BaseStockData stockData=new BaseStockData();
    private TextView titleView;
    private ImageView backButton;
    private RefreshButton refreshButton;
    private CustomHorizontalScrollView horizontalScrollView;
    private SortView2 sortView;
    private CustomListView listView;
    /**
     * Holds the warrant rows; its view holders are scrolled in step with horizontalScrollView by
     * both scroll listeners below.
     */
    private HKWarrantsListAdapter adapter;
    private ListViewOnTouchListener touchListener;
    private CommonPtrFrameLayout refreshLayout;

    /**
     * Loading overlay, empty-state view and failure view; loadWarrants' callbacks switch between
     * the list, noDataView and failedView, and finishLoading hides the overlay.
     */
    private LinearLayout loadingView,noDataView,failedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters: initData fills stockData and the option lists that initHeaderView
        // reads, initHeaderView creates filterPopupWindow that initViews uses, and resetHeader
        // needs the adapter that initViews creates.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hk_warrants_activity_layout);
        getWindow().getDecorView().setBackgroundColor(SkinResourcesUtils.getColor(R.color.stock_detail_main_bg_color));

        initData();

        initHeaderView();

        initViews();

        resetHeader();
        // Seed the applied filter from the popup's current result so the first request already
        // carries any filter the popup starts with.
        filterCondition=filterPopupWindow.getFilterResult();

        loadWarrants(true);
    }

    private void initViews() {
        horizontalScrollView = (CustomHorizontalScrollView) findViewById(R.id.scrollView);
        // The sort bar lives inside the horizontal scroll view, so the column titles scroll
        // together with the row contents.
        sortView = (SortView2) horizontalScrollView.findViewById(R.id.sort);

        backButton = (ImageView) findViewById(R.id.turbine_back);
        if(backButton!=null){
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeSelf();
                }
            });
        }

        titleView = (TextView) findViewById(R.id.turbine_title);

        refreshButton = (RefreshButton) findViewById(R.id.turbine_refresh_btn);
        if(refreshButton!=null){
            // The refresh button shows the loading overlay and reloads with the button animation;
            // returning true reports the click as handled.
            refreshButton.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {

                @Override
                public boolean onRefreshButtonClick(View v) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadWarrants(true);
                    return true;
                }
            });
        }

        listView = (CustomListView) findViewById(R.id.hkturbine_RefreshListView);
        adapter = new HKWarrantsListAdapter(RelatedWarrantsListActivity.this,horizontalScrollView);
        touchListener = new ListViewOnTouchListener(listView);

        refreshLayout = (CommonPtrFrameLayout) findViewById(R.id.warrants_refresh_view);
        // Pull-to-refresh reloads without starting the refresh button animation, since the pull
        // header already shows progress; listView is passed so the layout can tell when the list
        // is at its top.
        refreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                loadWarrants(false);
            }
        },listView);

        CommonRefreshHeader header = new CommonRefreshHeader(RelatedWarrantsListActivity.this);
        // Relating the header to this activity lets it keep the last-update time per screen.
        header.setLastUpdateTimeRelateObject(RelatedWarrantsListActivity.this);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);

        loadingView = (LinearLayout) findViewById(R.id.turbine_loading);
        noDataView = (LinearLayout) findViewById(R.id.turbine_nodata);
        failedView = (LinearLayout) findViewById(R.id.turbine_failed);
        if(failedView!=null){
            // Tapping the failure view retries the request with the loading overlay shown but
            // without the button animation.
            failedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadWarrants(false);
                }
            });
        }

        // The sort/filter label is coloured as selected while the popup is open (see the
        // sortLayout click handler); on dismiss it goes back to the normal colour only if no
        // filter remains active, otherwise the use of filters is reported.
        filterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(!filterPopupWindow.hasFilters()){
                    ((TextView)sortLayout.findViewById(R.id.warrant_sort_text)).setTextColor(SkinResourcesUtils.getColor(R.color.warrants_selector_option_name));
                    ((TextView)sortLayout.findViewById(R.id.warrant_sort_btn)).setTextColor(SkinResourcesUtils.getColor(R.color.warrants_selector_option_name));
                }else{
                    CBossReporter.reportEventName("warrant_screening_works");
                }

                if(filterCondition!=filterPopupWindow.getFilterResult() && (
                        !(TextUtils.isEmpty(filterCondition)&&TextUtils.isEmpty(filterPopupWindow.getFilterResult())))){
                    // A reload happens here only if the condition changed and the old and new
                    // conditions are not both empty, so closing the popup with nothing set sends
                    // no request.
                    filterCondition=filterPopupWindow.getFilterResult();
                    loadingView.setVisibility(View.VISIBLE);
                    loadWarrants(true);
                }
            }
        });

        listView.setListener(touchListener);
        // Any vertical scroll or fling of the list locks the drag as vertical, so the horizontal
        // table does not move during it; an idle state does nothing, and the lock lasts until the
        // next finger down resets it.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                QLog.d("scrollState:" + scrollState);
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        touchListener.lockScroll(false);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        touchListener.lockScroll(true);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        touchListener.lockScroll(true);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                QLog.d("scrollState: onScroll");
                // Rows are recycled and created while scrolling, so each visible holder is moved
                // to the header's current horizontal offset to keep newly shown rows aligned with
                // the column titles.
                List<HKWarrantsListAdapter.ViewHolder> holders = adapter.getHolders();
                if (holders != null) {
                    for (int i = 0, size = holders.size(); i < size; i++) {
                        holders.get(i).scrollContainer.scrollTo(horizontalScrollView.getScrollX(), 0);
                    }
                }
            }
        });

        listView.setAdapter(adapter);

        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView)sortLayout.findViewById(R.id.warrant_sort_text)).setTextColor(SkinResourcesUtils.getColor(R.color.warrants_selector_option_name_selected));
                ((TextView)sortLayout.findViewById(R.id.warrant_sort_btn)).setTextColor(SkinResourcesUtils.getColor(R.color.warrants_selector_option_name_selected));
                filterPopupWindow.show();
                CBossReporter.reportEventName("warrant_screening_click");
            }
        });

        initSortView();


        findViewById(R.id.hkturbo_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the warrant search screen; the two trailing numbers are passed to the
                // helper as they stand.
                TPActivityHelper.showActivity(RelatedWarrantsListActivity.this,
                        SearchWarrantsActivity.class,"",null,111,111);
                CBossReporter.reportEventName("warrant_search_click");
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes a window of at most 50 warrants to the details page so it can page
                // between neighbours. With 100 rows and a tap at 80, the tap is in the last 25, so
                // start is 50, end 99 and cur 50-(100-80)=30, and 50+30=80. A tap at 40 gives
                // start 15, end 64 and cur 25. With 50 rows or fewer the whole list goes and cur
                // equals position.
                Bundle b = new Bundle();
                ArrayList<BaseStockData> data = new ArrayList<>();
                int start,end,cur;
                // pass at most 50 items around the clicked one to the details page
                if(adapter.getCount()<=50){
                    start = 0;
                    end = adapter.getCount()-1;
                    cur = position-start;
                }else{
                    if(position<25){
                        start = 0;
                        end = 49;
                        cur = position-start;
                    }else if(position >= adapter.getCount()-25){
                        start = adapter.getCount()-50;
                        end = adapter.getCount()-1;
                        cur = 50-(adapter.getCount()-position);
                    }else{
                        start = position-25;
                        end = position+24;
                        cur = 25;
                    }
                }

                for(int i=start;i<=end;i++){
                    BaseStockData sd = new BaseStockData();
                    HKWarrantItem info = adapter.getWarrantItem(i);
                    // A missing item still adds an empty BaseStockData, so cur keeps pointing at
                    // the tapped warrant inside the window.
                    if(info!=null){
                        sd.mStockCode.setStockCode(info.warrant_code);
                        sd.mStockName=info.warrant_name;
                        sd.mStockType=info.type;
                    }
                    data.add(sd);
                }
                b.putSerializable("simpledatalist",data);
                b.putInt("current",cur);
                TPActivityHelper.showActivity(RelatedWarrantsListActivity.this, StockDetailsActivity.class,b,102,101);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter popup and only closes the screen when no popup is
        // shown.
        if(filterPopupWindow.isShowing()){
            filterPopupWindow.dismiss();
        }else{
            TPActivityHelper.closeActivity(this);
        }
    }

    @Override
    public void onTitleItemClicked(SortView2 sortView, int pos, int title) {
        // A title state of 0 clears the sort, so the next URL has no sort_type or direct
        // parameters; this path reloads without showing the loading overlay.
        if(title == 0){
            sortType="";
            sortDirection="";
            loadWarrants(true);
            return;
        }

        // pos follows the column order set in initSortView, e.g. column 2 maps to Turnover; a pos
        // outside 0 to 14 keeps the previous sortType.
        switch (pos){
            case 0:
                sortType="Price";
                break;
            case 1:
                sortType="PriceRatio";
                break;
            case 2:
                sortType="Turnover";
                break;
            case 3:
                sortType="Volume";
                break;
            case 4:
                sortType="PeriodEnd";
                break;
            case 5:
                sortType="ExercisePrice";
                break;
            case 6:
                sortType="StillOutRatio";
                break;
            case 7:
                sortType="Premium";
                break;
            case 8:
                sortType="InExPrice";
                break;
            case 9:
                sortType="IV";
                break;
            case 10:
                sortType="Lever";
                break;
            case 11:
                sortType="CallLevelPrice";
                break;
            case 12:
                sortType="CallLevelPriceDis";
                break;
            case 13:
                sortType="LeverRatio";
                break;
            case 14:
                sortType="EntRatio";
                break;
        }

        // Title state 1 sends direct=up; any other non-zero state sends direct=down.
        sortDirection = title == 1? "up":"down";
        loadingView.setVisibility(View.VISIBLE);
        loadWarrants(true);
    }

    private void initSortView() {
        // Creates 15 sortable columns; their order must match the pos-to-sortType switch in
        // onTitleItemClicked.
        sortView.createTitles(15, R.layout.hkwarrants_list_sorter_item);
        sortView.setSelectTextColor(SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_select_text_color));
        sortView.setUnSelectTextColor(SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_un_select_text_color));

        sortView.setTitle(0, "最新价","",0,true);
        sortView.setTitle(1, "涨跌幅","",0,true);
        sortView.setTitle(2, "成交额","",0,true);
        sortView.setTitle(3, "成交量","",0,true);
        sortView.setTitle(4, "到期日","",0,true);
        sortView.setTitle(5, "行权价","",0,true);
        sortView.setTitle(6, "街货比","",0,true);
        sortView.setTitle(7, "溢价","",0,true);
        sortView.setTitle(8, "价内价外","",0,true);
        sortView.setTitle(9, "引伸波幅","",0,true);
        sortView.setTitle(10, "有效杠杆","",0,true);
        sortView.setTitle(11, "回收价","",0,true);
        sortView.setTitle(12, "距回收价","",0,true);
        sortView.setTitle(13, "杠杆比例","",0,true);
        sortView.setTitle(14, "行权比例","",0,true);
        // Column 2 is the Turnover column, which agrees with the default sortType Turnover and
        // sortDirection down, so the bar reflects the sort used by the first request.
        sortView.setSortState(2, -1);
        sortView.setOnTitleItemClickListener(this);


        // When the header scrolls horizontally, every row holder is moved to the same offset, and
        // the drag is marked horizontal; setDragState changes it only while it is still undecided.
        horizontalScrollView.setOnCustomScrollChangeListener(new CustomHorizontalScrollView.OnCustomScrollChangeListener() {
            @Override
            public void onCustomScrollChange(CustomHorizontalScrollView scrollView, int l, int t, int ol, int ot) {
                List<HKWarrantsListAdapter.ViewHolder> holders = adapter.getHolders();
                if (holders != null) {
                    for (int i = 0, size = holders.size(); i < size; i++) {
                        holders.get(i).scrollContainer.scrollTo(l, 0);
                    }
                }
                touchListener.setDragState(touchListener.STATE_HORIZONTAL);
            }
        });

        // The first column is fixed at 80dp with no padding, and column 13 at 105dp with 10dp left
        // and 15dp right padding.
        View vantage =  sortView.getTitleView(0);
        if(vantage!=null){
            vantage.getLayoutParams().width = (int) Util.dp2px(RelatedWarrantsListActivity.this, 80);
            vantage.setPadding(0,0,0,0);
        }

        vantage = sortView.getTitleView(13);
        if(vantage!=null){
            vantage.getLayoutParams().width = (int) Util.dp2px(RelatedWarrantsListActivity.this, 105);
            vantage.setPadding((int)Util.dp2px(RelatedWarrantsListActivity.this, 10),0,(int)Util.dp2px(RelatedWarrantsListActivity.this, 15),0);
        }
    }

    /**
     * Decides per gesture whether a drag belongs to the list (vertical) or to the shared
     * horizontal scroll view. A finger down resets dragState to STATE_NONE, the first decision
     * sticks until the next down because setDragState only writes from STATE_NONE, and
     * STATE_FINISHED after the finger lifts blocks later updates. Horizontal drags send a cancel
     * built from the saved down event to the list so the list drops its pressed row and does not
     * treat the gesture as a tap.
     */
    class ListViewOnTouchListener extends GestureDetector.SimpleOnGestureListener implements CustomListView.DispatchTouchEventListener{
        /**
         * A private copy of the last down event, kept so a cancel event can be built from it once
         * a drag turns horizontal.
         */
        private MotionEvent lastDownEvent;
        private GestureDetector gestureDetector;
        private ListView   listView;
        /**
         * Drag states: 0 undecided, 1 vertical, 2 horizontal, 3 gesture finished.
         */
        public final int STATE_NONE         = 0;
        public final int STATE_VERTICAL     = 1;
        public final int STATE_HORIZONTAL   = 2;
        private final   int STATE_FINISHED     = 3;//手指按下到松开
        int lastAction=-1;
        private int dragState;

        /**
         * Only locking has an effect; unlocking leaves the state alone, and the next down resets
         * it.
         */
        public void lockScroll(boolean lock){
            if(lock) setDragState(STATE_VERTICAL);
        }

        public ListViewOnTouchListener(ListView listView) {
            this.listView = listView;
            gestureDetector = new GestureDetector(listView.getContext(), this);
        }

        /**
         * Only an undecided drag can be set, so a drag already marked vertical or horizontal, or a
         * finished gesture, keeps its state.
         */
        public void setDragState(int state) {
            if(dragState==STATE_NONE) dragState = state;
        }

        /**
         * Called by the list instead of its normal dispatch; each branch decides whether the list
         * still gets the event through originalDispatchTouchEvent.
         */
        @Override
        public boolean dispatchTouchEvent(CustomListView listView, MotionEvent ev) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (lastDownEvent != null) {
                        // The previous copy is recycled before a new one is obtained, since the
                        // copy belongs to this listener and must be returned to the pool.
                        lastDownEvent.recycle();
                    }
                    lastDownEvent = MotionEvent.obtain(ev);
                    // The gesture detector's onDown resets dragState and also gives the down to
                    // the horizontal scroll view, while the list gets it too, so either may take
                    // over.
                    gestureDetector.onTouchEvent(ev);
                    return listView.originalDispatchTouchEvent(ev);
                case MotionEvent.ACTION_MOVE:
                    // Once horizontal, moves go only to the scroll view and are consumed, so the
                    // list never scrolls vertically in this gesture.
                    if (dragState == STATE_HORIZONTAL) {
                        horizontalScrollView.onTouchEvent(ev);
                    } else {
                        // The detector's onScroll may forward a mostly horizontal move to the
                        // scroll view, whose scroll-change listener then marks the drag
                        // horizontal; the state is checked again right after for that reason.
                        gestureDetector.onTouchEvent(ev);
                        if (dragState != STATE_HORIZONTAL) {
                            //不是横滑
                            return listView.originalDispatchTouchEvent(ev);
                        }
                        //为横滑
                        if (lastDownEvent != null) {
                            // The drag just turned horizontal, so the list gets a cancel made from
                            // the saved down event and stops tracking this touch.
                            lastDownEvent.setAction(MotionEvent.ACTION_CANCEL);
                            listView.originalDispatchTouchEvent(lastDownEvent);
                        }
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // A horizontal drag ends with the up going to the scroll view so it can finish
                    // its own motion, then the list is cancelled instead of receiving the up,
                    // which keeps an item click from firing.
                    if (dragState == STATE_HORIZONTAL) {
                        //如果是横滑
                        horizontalScrollView.onTouchEvent(ev);
                        dragState = STATE_FINISHED;
                        if (lastDownEvent != null) {
                            lastDownEvent.setAction(MotionEvent.ACTION_CANCEL);
                            return listView.originalDispatchTouchEvent(lastDownEvent);
                        }
                    } else {
                        // The detector may still switch to horizontal on the final event, e.g. a
                        // fling; if so the list is cancelled, otherwise the list gets the up and
                        // can report an item click.
                        gestureDetector.onTouchEvent(ev);
                        if (dragState == STATE_HORIZONTAL) {
                            dragState = STATE_FINISHED;
                            if (lastDownEvent != null) {
                                lastDownEvent.setAction(MotionEvent.ACTION_CANCEL);
                                return listView.originalDispatchTouchEvent(lastDownEvent);
                            }
                        } else {
                            //如果不是横滑
                            dragState = STATE_FINISHED;
                            return listView.originalDispatchTouchEvent(ev);
                        }
                    }
                    return listView.originalDispatchTouchEvent(ev);
            }
            // Other actions, including cancel, pass straight to the list.
            return listView.originalDispatchTouchEvent(ev);
        }

        /**
         * Each new gesture starts undecided, and the scroll view is given the down so it can start
         * tracking a possible horizontal drag.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            dragState = STATE_NONE;
            horizontalScrollView.onTouchEvent(e);
            return true;
        }

        /**
         * For an undecided drag, the bigger of the two distances picks the direction: with
         * distanceX 12 and distanceY 3 the move goes to the scroll view. Vertical drags return
         * true and leave the scroll view alone.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            switch (dragState) {
                case STATE_NONE:
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        horizontalScrollView.onTouchEvent(e2);
                        return false;
                    } else {
                        return true;
                    }
                case STATE_VERTICAL:
                    return true;
                case STATE_HORIZONTAL:
                    horizontalScrollView.onTouchEvent(e2);
                    return false;
            }
            return false;
        }

        /**
         * Same rule as onScroll, comparing fling velocities instead of distances.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            switch (dragState) {
                case STATE_NONE:
                    if (Math.abs(velocityX) > Math.abs(velocityY)) {
                        horizontalScrollView.onTouchEvent(e2);
                        return false;
                    } else {
                        return true;
                    }
                case STATE_VERTICAL:
                    return true;
                case STATE_HORIZONTAL:
                    horizontalScrollView.onTouchEvent(e2);
                    return false;
            }
            return true;
        }

    }

    private void closeSelf(){
        TPActivityHelper.closeActivity(RelatedWarrantsListActivity.this);
    }

    /**
     * Ends every load, whether it succeeded or failed: hides the overlay, completes a running
     * pull-to-refresh and stops the refresh button animation.
     */
    private void finishLoading(){
        loadingView.setVisibility(View.GONE);
        if(refreshLayout.isRefreshing()){
            refreshLayout.refreshComplete();
        }
        refreshButton.stopRefreshAnimation();
    }

    /**
     * The sort/filter bar that anchors the filter popup; its labels are recoloured while the popup
     * is open.
     */
    private LinearLayout sortLayout;
    public void initHeaderView(){
        sortLayout = (LinearLayout) findViewById(R.id.warrant_sort_ll);
        // The filter popup is created here rather than in initViews because initViews and onCreate
        // read it straight away.
        filterPopupWindow = new WarrantsFilterPopupWindow(RelatedWarrantsListActivity.this,(RelativeLayout)findViewById(R.id.rootview),sortLayout);

        warrantsHeader = findViewById(R.id.warrants_header);

        stockPriceLayout = (LinearLayout) findViewById(R.id.stock_price_rl);

        View.OnClickListener stockClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a response has supplied stock_info, and again after
                // onNewIntent clears stockInfo.
                if(stockInfo==null) return;
                Bundle b = new Bundle();
                ArrayList<BaseStockData> data = new ArrayList<>();
                data.add(stockInfo);
                b.putSerializable("simpledatalist", data);
                b.putInt("current",0);
                TPActivityHelper.showActivity(RelatedWarrantsListActivity.this,StockDetailsActivity.class,b,102,101);
            }
        };

        stockNameView = (TextView) findViewById(R.id.stock_name_tv);
        stockPriceView = (TextView) findViewById(R.id.stock_price_tv);
        stockPriceMoveView = (TextView) findViewById(R.id.stock_price_move_tv);

        stockNameView.setOnClickListener(stockClickListener);
        stockPriceView.setOnClickListener(stockClickListener);
        stockPriceMoveView.setOnClickListener(stockClickListener);

        typeButton = (LinearLayout) findViewById(R.id.hkturbo_type_btn);
        typeText = (TextView) findViewById(R.id.hkturbo_type_tv);
        typeIcon = (ImageView) findViewById(R.id.hkturbo_type_icon);

        timeButton = (LinearLayout) findViewById(R.id.hkturbo_time_btn);
        timeText = (TextView) findViewById(R.id.hkturbo_time_tv);
        timeIcon = (ImageView) findViewById(R.id.hkturbo_time_icon);

        // Labels come from the popup's current type and expiry values, so typeOptions and
        // timeOptions must already be filled by initData.
        updateFilterTexts();

        typeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeText.setTextColor(SkinResourcesUtils.getColor(R.color.warrants_selector_option_name_selected));
                typeIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.warrants_selector_btn_up));

                // Opens a selector with the current type highlighted; choosing an item sets the
                // popup's warrantType, reapplies the filter and reloads at once.
                WarrantsSelectorPopupWindow window = new WarrantsSelectorPopupWindow(RelatedWarrantsListActivity.this,
                        typeOptions, typeButton, getTypeFilterIndex(), new WarrantsSelectorPopupWindow.OnItemClickListener() {
                    @Override
                    public void onItemSelected(int pos) {
                        typeText.setText(typeOptions.get(pos));

                        switch (pos){
                            // Index 0 stores the text "null", which getTypeFilterIndex maps back
                            // to 0 through its fallback, the same as a real null.
                            case 0:filterPopupWindow.warrantType="null";break;
                            case 1:filterPopupWindow.warrantType="1";break;
                            case 2:filterPopupWindow.warrantType="2";break;
                            case 3:filterPopupWindow.warrantType="3";break;
                            case 4:filterPopupWindow.warrantType="4";break;
                        }

                        filterCondition=filterPopupWindow.getFilterResult();
                        loadWarrants(true);
                    }
                });

                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        typeText.setTextColor(SkinResourcesUtils.getColor(R.color.warrants_selector_option_name));
                        typeIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.warrants_selector_btn_down));
                    }
                });
                window.showAtAnchor();
                CBossReporter.reportEventName("warrant_type_click");
            }
        });

        timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeText.setTextColor(SkinResourcesUtils.getColor(R.color.warrants_selector_option_name_selected));
                timeIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.warrants_selector_btn_up));

                // Same as the type selector, but for the expiry range stored in periodEndType.
                WarrantsSelectorPopupWindow window = new WarrantsSelectorPopupWindow(RelatedWarrantsListActivity.this,
                        timeOptions, timeButton, getTimeFilterIndex(), new WarrantsSelectorPopupWindow.OnItemClickListener() {
                    @Override
                    public void onItemSelected(int pos) {
                        timeText.setText(timeOptions.get(pos));
                        switch (pos){
                            case 0:filterPopupWindow.periodEndType="null";break;
                            case 1:filterPopupWindow.periodEndType="1";break;
                            case 2:filterPopupWindow.periodEndType="2";break;
                            case 3:filterPopupWindow.periodEndType="3";break;
                            case 4:filterPopupWindow.periodEndType="4";break;
                        }
                        filterCondition=filterPopupWindow.getFilterResult();
                        loadWarrants(true);
                    }
                });

                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        timeText.setTextColor(SkinResourcesUtils.getColor(R.color.warrants_selector_option_name));
                        timeIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.warrants_selector_btn_down));
                    }
                });
                window.showAtAnchor();
                CBossReporter.reportEventName("warrant_time_click");
            }
        });
    }


    /**
     * Puts the header into a blank state and empties the list before a load, so values for the
     * previous stock do not show while the request runs.
     */
    private void resetHeader() {
        titleView.setText(stockData.mStockName+"－窝轮");
        stockNameView.setText("----");

        stockPriceView.setText("");
        stockPriceMoveView.setText("");

        stockPriceView.setTextColor(ColorFontStyle.getNoChangeColor());
        stockPriceMoveView.setTextColor(ColorFontStyle.getNoChangeColor());

        adapter.setItems(new ArrayList<HKWarrantItem>());
    }

    private void loadWarrants(boolean needAnimation){
        // Cancelling the previous request keeps a slower, older response from overwriting the rows
        // of the newer query.
        if(request!=null){
            request.cancelRequest();
        }
        if(needAnimation) refreshButton.startAnimation();

        // Builds the query from the current state. With sortType Turnover, direction down and no
        // filter, the URL ends with main_code, then &sort_type=Turnover&direct=down, and no filter
        // parameter.
        StringBuilder sb = new StringBuilder(DomainManager.INSTANCE.getProxyServer()+ "/cgi/cgi-bin/hk/warrant/filter?main_code="+stockData.mStockCode.toString(12));

        if(!TextUtils.isEmpty(sortType)){
            sb.append("&sort_type="+sortType+"&direct="+sortDirection);
        }

        if(!TextUtils.isEmpty(filterCondition)){
            sb.append("&filter="+filterCondition);
        }

        TPReqBaseStruct struct = new TPReqBaseStruct(sb.toString());
        request = new WarrantsRequest();

        TPAsyncCommonRequest.TPAsyncCommonRequestCallback callback = new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object response, TPAsyncRequest.AsyncRequestStruct responseStruct) {
                handleWarrantsResponse((HKWarrantsListJson) response, responseStruct);
            }

            public void handleWarrantsResponse(HKWarrantsListJson response, TPAsyncRequest.AsyncRequestStruct responseStruct) {
                if(response!=null && response.data!=null){
                    // The list is replaced only when the response has one, so a response without a
                    // list keeps the current rows.
                    warrantsListJson=response;
                    if(warrantsListJson.data.list!=null)
                        adapter.setItems(warrantsListJson.data.list);
                    if(warrantsListJson.data.stock_info!=null){
                        // stockInfo is what the header click opens on the details page.
                        stockInfo = new BaseStockData(warrantsListJson.data.stock_info.name,warrantsListJson.data.stock_info.code,"");
                        StockCode sc = new StockCode(warrantsListJson.data.stock_info.code);
                        String sCode = sc.toString(6);
                        // A leading dot in the formatted code is dropped before it is shown in
                        // brackets after the name.
                        if(!TextUtils.isEmpty(sCode) && sCode.charAt(0)=='.'){
                            sCode=sCode.substring(1);
                        }
                        String stockStr = warrantsListJson.data.stock_info.name + "(" + sCode + ")";
                        stockNameView.setText(stockStr);

                        if(warrantsListJson.data.stock_info.mStockPrice!=null)
                            stockPriceView.setText(warrantsListJson.data.stock_info.mStockPrice.toString());

                        if(warrantsListJson.data.stock_info.mStockWavePercent!=null)
                            stockPriceMoveView.setText(warrantsListJson.data.stock_info.mStockWavePercent.toPStringP());

                        int color = 0;
                        // The rise or fall percent picks the colour for both price texts; a
                        // missing or abnormal value gets the flat colour.
                        if(warrantsListJson.data.stock_info.mStockWavePercent!=null && warrantsListJson.data.stock_info.mStockWavePercent.isNormal){
                            color = TextViewUtil.getColorByValue(warrantsListJson.data.stock_info.mStockWavePercent.doubleValue);
                        }else{
                            color = DesignSpecificationColorUtil.getColor(TPColor.Ping);
                        }

                        stockPriceView.setTextColor(color);
                        stockPriceMoveView.setTextColor(color);
                    }
                }

                // The view choice uses the adapter's count, so a successful response with no rows
                // shows the empty-state view.
                if (adapter.getCount() == 0) {
                    listView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    failedView.setVisibility(View.GONE);
                } else {
                    // show the horizontal scroll hint only once
                    if(!TPPreferenceUtil.getBoolean("IS_WARRANTS_SECONDARY_SHOW_SCROLL_GUIDE",false)){
                        // The flag is saved before the hint runs, so the hint plays only once; the
                        // 100ms delay gives the list time to lay out its rows first.
                        TPPreferenceUtil.commitBoolean("IS_WARRANTS_SECONDARY_SHOW_SCROLL_GUIDE",true);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animate();
                            }
                        },100);
                    }
                    listView.setVisibility(View.VISIBLE);
                    failedView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.GONE);
                }
                finishLoading();
            }


            @Override
            public void commonRequestFail(int errorType, int errorCode, String errorDesc, TPAsyncRequest.AsyncRequestStruct responseStruct) {
                // With no rows, errorType 0 shows the empty-state view and any other errorType
                // shows the tappable failure view; with rows already shown, they are kept and a
                // network error only raises a toast.
                if(adapter.getCount()==0){
                    listView.setVisibility(View.GONE);

                    if(errorType != 0){
                        noDataView.setVisibility(View.GONE);
                        failedView.setVisibility(View.VISIBLE);
                    }else{
                        noDataView.setVisibility(View.VISIBLE);
                        failedView.setVisibility(View.GONE);
                    }
                }else{
                    if(errorType != 0){
                        DesignSpecificationToast.INSTANCE.showToast(RelatedWarrantsListActivity.this,"网络错误，请检查网络设置");
                    }

                    listView.setVisibility(View.VISIBLE);
                    failedView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.GONE);
                }
                finishLoading();
            }
        };


        request.sendRequest(struct,callback);
    }

    /**
     * Plays a one-off hint that the table scrolls sideways: over 1500ms the header scrolls out to
     * 290dp and back. The offset rises linearly up to interpolatedTime 0.5 and falls after it,
     * e.g. at 0.25 and at 0.75 it is half of 290dp, and at 1.0 it is 0.
     */
    public void animate(){
        float dis = Util.dp2px(RelatedWarrantsListActivity.this,290);
        final float offset = dis;

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                int offsetX;
                if (interpolatedTime <= 0.5) {
                    offsetX = (int) (offset * interpolatedTime * 2);
                } else {
                    offsetX = (int) (offset * 2 - offset * 2 * interpolatedTime);
                }
                // Scrolling the header also fires its scroll-change listener, which moves the rows
                // with it.
                horizontalScrollView.scrollTo(offsetX, 0);
            }
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(1500);
        horizontalScrollView.startAnimation(animation);
    }


    private TextView stockNameView,stockPriceView,stockPriceMoveView,typeText,timeText;
    private ImageView typeIcon,timeIcon;
    private LinearLayout stockPriceLayout,typeButton,timeButton;
    private View warrantsHeader ;

    /**
     * Selector labels; their index order must match getTypeFilterIndex, getTimeFilterIndex and the
     * selector switches.
     */
    private ArrayList<String> typeOptions = new ArrayList<String>();
    private ArrayList<String> timeOptions = new ArrayList<String>();

    /**
     * Shows the label for the popup's current type and expiry values; an unknown value falls back
     * to the first, "all" label.
     */
    private void updateFilterTexts(){
        typeText.setText(typeOptions.get(getTypeFilterIndex()));
        timeText.setText(timeOptions.get(getTimeFilterIndex()));
    }

    private int getTimeFilterIndex() {
        // null or any unknown value maps to index 0; "1" to "4" map to 1 to 4 in timeOptions.
        String value = filterPopupWindow.periodEndType;
        if(value==null) return 0;

        if("1".equals(value)) return 1;
        if("2".equals(value)) return 2;
        if("3".equals(value)) return 3;
        if("4".equals(value)) return 4;
        return 0;
    }

    private int getTypeFilterIndex() {
        // Same mapping as getTimeFilterIndex, applied to warrantType and typeOptions.
        String value = filterPopupWindow.warrantType;
        if(value==null) return 0;

        if("1".equals(value)) return 1;
        if("2".equals(value)) return 2;
        if("3".equals(value)) return 3;
        if("4".equals(value)) return 4;
        return 0;
    }

    private void initData(){
        // Without extras, stockData keeps the empty BaseStockData it was created with.
        if(getIntent().getExtras()!=null){
            String code = getIntent().getExtras().getString("code");
            String name = getIntent().getExtras().getString("name");
            String type = getIntent().getExtras().getString("type");

            stockData = new BaseStockData(name,code,type);
        }
        // The lists are filled only when empty, so a second call does not add the labels twice.
        if(typeOptions.size()==0){
            typeOptions.add("全部类型");
            typeOptions.add("认购");
            typeOptions.add("认沽");
            typeOptions.add("牛证");
            typeOptions.add("熊证");
        }
        if(timeOptions.size()==0){
            timeOptions.add("全部时间");
            timeOptions.add("三个月内");
            timeOptions.add("三~六个月");
            timeOptions.add("六~十二个月");
            timeOptions.add("十二个月后");
        }
    }

    /**
     * The in-flight request, cancelled at the start of each loadWarrants.
     */
    private TPAsyncCommonRequest request;
    private ArrayList<HKWarrantItem> warrants = new ArrayList<>();
    private HKWarrantsListJson warrantsListJson;
    /**
     * Default sort sent by the first request; onTitleItemClicked changes both fields.
     */
    private String sortType="Turnover";
    private String sortDirection="down";
    /**
     * The underlying stock as returned by the server; null until a response supplies stock_info.
     */
    private BaseStockData stockInfo;

    @Override
    protected void onNewIntent(Intent intent) {
        // Reuses this screen for another stock: replaces stockData, empties the rows, clears
        // stockInfo so the header click does nothing until new data arrives, blanks the header and
        // reloads.
        if(intent.getExtras()!=null){
            String code = intent.getExtras().getString("code");
            String name = intent.getExtras().getString("name");
            String type = intent.getExtras().getString("type");

            stockData = new BaseStockData(name,code,type);
        }

        if(adapter!=null) adapter.clearItems();
        stockInfo = null;
        resetHeader();
        loadWarrants(true);
    }
}
