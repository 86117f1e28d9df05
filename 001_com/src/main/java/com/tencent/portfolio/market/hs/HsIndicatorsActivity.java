/*
 * Shows a ranking list of stocks for one indicator, fetched through MarketIndicatorCallCenter by a
 * sort field and direction, in a pull-to-refresh list whose columns scroll sideways. Two title
 * headers hold the column titles: one sits inside the list's header row and one is a sticky copy
 * shown once that row scrolls away, and their horizontal offsets are kept aligned. The fields
 * listType and sortAscending hold the current sort and are reused by every reload path: create,
 * retry, pull, refresh button, title tap and the timer task. The timer task is added in onResume
 * and removed in onPause, and a row tap opens stock detail with a window of nearby stock codes.
 */
package com.tencent.portfolio.market.hs;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.MarketIndicatorCallCenter;
import com.tencent.portfolio.market.hs.factory.IndicatorStrategy;
import com.tencent.portfolio.market.hs.factory.IndicatorStrategyFactory;
import com.tencent.portfolio.market.ui.HsIndicatorTitleItemHeader;
import com.tencent.portfolio.market.ui.ObserverLinkageHScrollView;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as its own timer delegate, refresh-button listener, data callback receiver and title-click
 * listener, so all reload triggers end in the same loadData method.
 */
public class HsIndicatorsActivity extends TPBaseActivity implements TPTaskScheduler.TPTimerTaskDelegate,
        RefreshButton.CRefreshButtonOnClickListener,
        MarketIndicatorCallCenter.HsMarketIndicatorDelegate,
        HsIndicatorTitleItemHeader.OnTitleItemClickListener {
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private ObserverLinkageHScrollView titleScrollView;
    private ObserverLinkageHScrollView headerScrollView;
    private ErrorLayoutManager errorLayoutManager;
    private RefreshButton refreshButton = null;
    private ViewGroup mainLayout = null;
    /**
     * Stays null until the first successful response; the failure handler treats null and empty
     * alike and shows the network error page only then.
     */
    private ArrayList<HsIndicatorData> indicatorDataList = null;
    /**
     * Id of the latest request; loadData cancels the previous id before storing a new one, and
     * onDestroy cancels the last one.
     */
    private int requestId;
    private HsIndicatorTitleItemHeader titleHeader;
    /**
     * Reused for every row tap: it is cleared, refilled by fillStockList and put into the detail
     * bundle.
     */
    private ArrayList<BaseStockData> stockDataList = new ArrayList<BaseStockData>();
    private HsIndicatorTitleItemHeader scrollTitleHeader;
    private HsAllIndicatorAdapter adapter;
    /**
     * Sort field sent with each request; "zdf" is used only when the intent carries no extras, and
     * it is replaced by the intent value and by title taps.
     */
    private String listType = "zdf";
    private boolean sortAscending = false;
    private IndicatorStrategy strategy;
    private LinearLayout viscosityHeader;

    /**
     * Error ids 50001, 50002 and 50003 reload with the current sort and the loading view; any
     * other id is ignored.
     */
    OnRetryListener retryListener = errorId -> {
        switch (errorId) {
            case 50001:
            case 50002:
            case 50003:
                loadData(listType, sortAscending);
                break;
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_hs_indicators);
        // readIntentParams must run before initViews because initViews hands the strategy to the
        // headers and the adapter; loadData must run last because it uses errorLayoutManager and
        // refreshButton.
        readIntentParams();
        initViews();
        loadData(listType, sortAscending);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The period is three times the app's auto refresh interval; the task name is matched by
        // prefix in taskNeedDeduce, so both places must use the same name.
        TPTaskScheduler.shared().addTask("market_hs_all_indicator_timer_refresh", this, AppRunningStatus.shared().autoRefreshInterval() * 3);
        QLog.d("HsIndicatorsActivity", "onResume: 注册hs全指标榜单定时刷新任务：" + AppRunningStatus.shared().autoRefreshInterval() * 3);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TPTaskScheduler.shared().removeTask("market_hs_all_indicator_timer_refresh");
        QLog.d("HsIndicatorsActivity", "onPause: 删除了hs全指标榜单定时刷新行情的任务");
    }

    @Override
    protected void onDestroy() {
        MarketIndicatorCallCenter.getInstance().cancelRequest(requestId);
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Only the back key is handled; any other key returns false without calling the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
            closeSelf();
            consumed = true;
        }
        return consumed;
    }

    private void readIntentParams() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            // This local shadows the field and may be null when the extra is missing; it is still
            // copied into the field below, replacing the "zdf" default.
            String listType = extras.getString("list_type_dna");
            sortAscending = extras.getBoolean("order_type_ascent");
            // Example: list_type_dna "zdf" with order_type_ascent true selects the "df" strategy,
            // while listType itself stays "zdf" for the request.
            if ("zdf".equals(listType) && sortAscending) {
                strategy = IndicatorStrategyFactory.createStrategy("df");
            } else {
                strategy = IndicatorStrategyFactory.createStrategy(listType);
            }
            this.listType = listType;
        }
    }

    private void initViews() {
        //初始化错误页面
        TPCommonErrorView commonErrorView = findViewById(R.id.hs_all_indicator_my_common_error_view);
        //使用错误页面管理者
        errorLayoutManager = new ErrorLayoutManager.Builder(this, commonErrorView)
                .style(10001)
                .onRetryListener(retryListener)
                .build();

        //设置标题栏布局的可见性
        RelativeLayout titleLayout = findViewById(R.id.hs_all_indicators_header_layout);
        // The title bar is hidden in landscape and shown in portrait; any other orientation value
        // leaves it as the layout defines it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            titleLayout.setVisibility(View.GONE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            titleLayout.setVisibility(View.VISIBLE);
        }
        //初始化后退按钮
        ImageView backButton = findViewById(R.id.hs_all_indicators_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSelf();
            }
        });
        //初始化刷新按钮
        refreshButton = findViewById(R.id.hs_all_indicators_refresh_btn);
        if (refreshButton != null) {
            refreshButton.setRefreshButtonOnClickListener(this);
        }
        mainLayout = findViewById(R.id.hs_all_indicators_main_layout);
        viscosityHeader = findViewById(R.id.hs_all_indicators_viscosity_header);
        titleScrollView = findViewById(R.id.hs_indicators_title_horizontal_view);
        titleScrollView.setFocusable(true);
        titleScrollView.setClickable(true);
        titleScrollView.setOnTouchListener(headerTouchListener);
        // Inflated with no parent because it becomes a list header; it holds a second scroll view
        // with the same id as the sticky one, looked up inside this header.
        View listHeader = LayoutInflater.from(this).inflate(R.layout.hs_indicator_header_view, null);
        headerScrollView = listHeader.findViewById(R.id.hs_indicators_title_horizontal_view);
        headerScrollView.setFocusable(true);
        headerScrollView.setClickable(true);
        headerScrollView.setOnTouchListener(headerTouchListener);
        // The two headers are given each other as linkage views, as are the two scroll views
        // below, and both headers report title taps to this activity.
        titleHeader = new HsIndicatorTitleItemHeader(this, null);
        scrollTitleHeader = new HsIndicatorTitleItemHeader(this, null);
        titleHeader.setLinkageView(scrollTitleHeader);
        scrollTitleHeader.setLinkageView(titleHeader);
        // Called only after both headers exist; when no strategy was created, the guard in
        // applyStrategyToHeaders skips binding.
        applyStrategyToHeaders();
        headerScrollView.addView(titleHeader);
        titleScrollView.addView(scrollTitleHeader);
        headerScrollView.setLinkageView(titleScrollView);
        titleScrollView.setLinkageView(headerScrollView);
        titleHeader.setOnTitleItemClickListener(this);
        scrollTitleHeader.setOnTitleItemClickListener(this);
        LinearLayout linearLayout = listHeader.findViewById(R.id.hs_all_indicators_header_layout);
        // The adapter starts with an empty list and is filled later through setDataList in
        // onHsIndicatorDataCompleted.
        adapter = new HsAllIndicatorAdapter(this, linearLayout, new ArrayList<HsIndicatorData>(), strategy);
        pullToRefreshListView = findViewById(R.id.hs_all_indicators_main_listView);
        pullToRefreshListView.setCrashTag(pullToRefreshListView.getRefreshableView(), "HsAllIndicatorList");
        String label = getLastUpdateText();
        if (pullToRefreshListView != null) {
            pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                    loadData(listType, sortAscending);
                }
            });
            pullToRefreshListView.setPullToRefreshOverScrollEnabled(false);
            // Refresh is only by pulling from the top, with over-scroll refresh turned off.
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            listView = pullToRefreshListView.getRefreshableView();
            listView.setAdapter(adapter);
            listView.setOnTouchListener(listTouchListener);
            listView.setOnScrollListener(scrollListener);
            // Added as non-selectable, so it counts in getHeaderViewsCount and shifts every data
            // row's list position.
            listView.addHeaderView(listHeader, null, false);
        }
    }

    /**
     * Shows the loading view only when asked, cancels the previous request, issues a new one and
     * starts the button animation; the timer passes false so a background refresh does not cover
     * the list.
     */
    private void loadData(final String listType, final boolean sortAscending, final boolean isShowLoading) {
        if (isShowLoading) {
            errorLayoutManager.showLoading();
        }
        MarketIndicatorCallCenter.getInstance().cancelRequest(requestId);
        requestId = MarketIndicatorCallCenter.getInstance().requestHsIndicator(listType, sortAscending, this);
        refreshButton.startAnimation();
    }

    /**
     * Default form used by user-driven reloads, which always show the loading view.
     */
    private void loadData(final String listType, final boolean sortAscending) {
        loadData(listType, sortAscending, true);
    }

    private void applyStrategyToHeaders() {
        if (strategy != null && titleHeader != null && scrollTitleHeader != null) {
            strategy.bindHeaders(titleHeader, scrollTitleHeader);
        }
    }

    private void closeSelf() {
        TPActivityHelper.closeActivity(HsIndicatorsActivity.this);
    }

    @Override
    public boolean onRefreshButtonClick(View view) {
        loadData(listType, sortAscending);
        return false;
    }

    @Override
    public void onTitleItemClicked(HsIndicatorTitleItemHeader hsIndicatorTitleItemHeader, int itemIndex,
                                   boolean isSortAscending, String sortField) {
        QLog.d("HsIndicatorsActivity", "点击的选项为: " + sortField + "值为:" + isSortAscending);
        loadData(sortField, isSortAscending);
        listType = sortField;
        sortAscending = isSortAscending;
        listView.setSelection(0);
    }

    @Override
    public void taskNeedDeduce(String task) {
        QLog.d("HsIndicatorsActivity", "沪深全指标榜单行情自动刷新任务到期：" + task);
        if (task.startsWith("market_hs_all_indicator_timer_refresh")) {
            boolean isOpen = MarketsStatus.shared().mMarketOpen[1] || MarketsStatus.shared().mMarketOpen[2];
            if (isOpen) {
                loadData(listType, sortAscending, false);
            }
        }
    }

    /**
     * Example: position 150 with 500 items gives a window starting at 50, fillStockList returns
     * 100, and "current" becomes 98; position 5 gives 5 and then 3.
     */
    public void onListItemClicked(int position) {
        Bundle bundle = new Bundle();
        int current = fillStockList(stockDataList, position);
        bundle.putSerializable("simpledatalist", stockDataList);
        bundle.putInt("current", current - 2);
        RouterFactory.getInstance().jumpToSchemeWithBundle(this, "qqstock://StockDetail?", bundle);
    }

    @Override
    public void onHsIndicatorDataCompleted(Object allIndicatorData) {
        HsAllIndicatorData indicatorData = (HsAllIndicatorData) allIndicatorData;
        if (indicatorDataList == null) {
            indicatorDataList = new ArrayList<HsIndicatorData>();
        }
        // The list object is reused and refilled; a null data list leaves it empty, which leads to
        // the empty-data branch below.
        indicatorDataList.clear();
        if (indicatorData.getDataList() != null) {
            for (HsIndicatorData data : indicatorData.getDataList()) {
                indicatorDataList.add(data);
            }
        }
        if (pullToRefreshListView.getVisibility() == View.GONE) {
            pullToRefreshListView.setVisibility(View.VISIBLE);
        }
        adapter.setDataList(indicatorDataList);
        adapter.notifyDataSetChanged();
        // With no rows the list is hidden and the sticky header is shown alone above the
        // empty-data page, so column titles stay visible.
        if (indicatorDataList.size() > 0) {
            errorLayoutManager.hideAllView();
        } else {
            errorLayoutManager.showEmptyData();
            pullToRefreshListView.setVisibility(View.GONE);
            viscosityHeader.setVisibility(View.VISIBLE);
        }
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }

        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
            // The pull label gets the time of this successful load; failures leave the old label.
            pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdateText());
        }
    }

    @Override
    public void onHsIndicatorDataFailed(int requestId, int reason) {
        DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
        }
        if (errorLayoutManager != null) {
            errorLayoutManager.hideAllView();
        }
        if (indicatorDataList == null || indicatorDataList.size() == 0) {
            if (errorLayoutManager != null) {
                errorLayoutManager.showNetWorkError();
                pullToRefreshListView.setVisibility(View.GONE);
                viscosityHeader.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Copies the stock codes in a window of up to 100 rows before and 100 after currentIndex,
     * clamped to the list bounds, and returns the index of currentIndex inside that window.
     */
    private int fillStockList(ArrayList<BaseStockData> stockDataList, int currentIndex) {
        stockDataList.clear();
        int end = indicatorDataList.size() - 1;
        // Example: 500 items and index 300 give start 200 and end 400, so 201 codes and a return
        // of 100; 50 items and index 10 give start 0 and end 49, returning 10.
        int start = currentIndex - 100;
        if (start < 0) {
            start = 0;
        }
        int finalEnd = currentIndex + 100;
        // When fewer than 100 rows follow, end stays at the last index; an empty list leaves end
        // at -1 and the loop adds nothing.
        if (finalEnd <= end) {
            end = finalEnd;
        }
        for (int i = start; i <= end; i++) {
            BaseStockData baseStockData = new BaseStockData();
            baseStockData.mStockCode = new StockCode(indicatorDataList.get(i).getStockCode());
            stockDataList.add(baseStockData);
        }

        return currentIndex - start;
    }

    private String getLastUpdateText() {
        Date now = new Date();
        // A new formatter is built per call with Locale.CHINA; the spaces around the text are part
        // of the label.
        SimpleDateFormat dateFormat = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        String label = dateFormat.format(now);
        return label;
    }

    /**
     * Keeps isVerticalScrolling in step with the list's scroll state: true while dragged or flung,
     * false when idle; the touch listener reads it.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            switch (i) {
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    isVerticalScrolling = true;
                    QLog.d("HsIndicatorsActivity", "SCROLL_STATE_FLING将mVerticalScrolling置为true");
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    QLog.d("HsIndicatorsActivity", "SCROLL_STATE_IDLE将mVerticalScrolling置为false");
                    isVerticalScrolling = false;
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    QLog.d("HsIndicatorsActivity", "SCROLL_STATE_TOUCH_SCROLL将mVerticalScrolling置为true");
                    isVerticalScrolling = true;
                    break;
            }
        }

        //当第一个item已经移动到标题栏下面后
        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Position 0 is the list-header row, so from 1 on that row has scrolled away and the
            // sticky header must stand in for it.
            if (firstVisibleItem >= 1) {
                if (viscosityHeader.getVisibility() == View.GONE) {
                    viscosityHeader.setVisibility(View.VISIBLE);
                }
                if (titleScrollView.getScrollX() != headerScrollView.getScrollX()) {
                    // The sticky header's offset is copied from the header row's before the next
                    // draw; the listener removes itself and returns false, which cancels that draw
                    // pass so the new offset appears at once.
                    titleScrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            titleScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
                            titleScrollView.setScrollX(headerScrollView.getScrollX());
                            return false;
                        }
                    });
                }
            } else {
                // Back at the top the header row is visible again, so the sticky copy is hidden.
                if (viscosityHeader.getVisibility() == View.VISIBLE) {
                    viscosityHeader.setVisibility(View.GONE);
                }
            }
        }

    };

    /**
     * Touches on either title scroll view are passed to the sticky scroll view; returning false
     * lets the touched view still handle the event.
     */
    private View.OnTouchListener headerTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            titleScrollView.onTouchEvent(motionEvent);
            return false;
        }
    };

    //判断是否为水平滑动变量
    private boolean isHorizontalScrolling = false;
    //判断是否是垂直滚动变量
    private boolean isVerticalScrolling = false;
    /**
     * Position of the previous touch event, updated after every event so ACTION_MOVE compares
     * against the last event, not against the press point.
     */
    private int lastTouchX = 0;
    private int lastTouchY = 0;

    /**
     * Splits list gestures into horizontal column drags, taps on rows and vertical scrolls;
     * downPosition and upPosition are the rows under press and release.
     */
    private View.OnTouchListener listTouchListener = new View.OnTouchListener() {
        int downPosition = -1;
        int upPosition = -1;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            boolean isConsume = false;
            int currentX = (int) motionEvent.getX();
            int currentY = (int) motionEvent.getY();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downPosition = listView.pointToPosition(currentX, currentY);
                    isHorizontalScrolling = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: a move of 8 px across and 3 px down counts as horizontal and is
                    // consumed, so the list itself does not scroll vertically for that event.
                    if (Math.abs(currentX - lastTouchX) > Math.abs(currentY - lastTouchY)) {
                        isHorizontalScrolling = true;
                        isConsume = true;
                    } else {
                        isHorizontalScrolling = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    upPosition = listView.pointToPosition(currentX, currentY);
                    // A horizontal drag hands the release to the list to end its gesture and
                    // consumes it; otherwise a release on the same valid row as the press, without
                    // vertical scrolling, counts as a tap.
                    if (isHorizontalScrolling && !isVerticalScrolling) {
                        listView.onTouchEvent(motionEvent);
                        isConsume = true;
                    } else if (!isVerticalScrolling && downPosition == upPosition && downPosition != AdapterView.INVALID_POSITION) {
                        listView.onTouchEvent(motionEvent);
                        // Taps on header rows are ignored, so only data rows open stock detail.
                        if (upPosition >= listView.getHeaderViewsCount()) {
                            onListItemClicked(upPosition);
                        }
                    }
                    break;
            }
            lastTouchX = currentX;
            lastTouchY = currentY;
            // While not scrolling vertically, every event is passed to both title scroll views, so
            // a sideways drag on the rows moves the columns.
            if (!isVerticalScrolling) {
                headerScrollView.onTouchEvent(motionEvent);
                titleScrollView.onTouchEvent(motionEvent);
            }
            QLog.d("HsIndicatorsActivity", "onTouch: 返回值为" + isConsume);
            return isConsume;
        }
    };
}
