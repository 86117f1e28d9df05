/*
 * Shows one stock's financial statements as a list whose indicator columns scroll sideways in step
 * with a fixed title row above the list. onCreate reads the stock and the statement type from the
 * Intent and builds the views. selectTab then either takes a page from HSFinanceDetailCacheManager
 * or asks CPortfolioFinanceDetailCallCenter for it. The delegate callbacks pivot the returned
 * pages into rows, store them in mObjList and in the cache, and refresh the adapter. financeType,
 * pageIndex and mReportingType together choose what is shown and which cache slot is read or
 * written, so each tab or period switch resets or recomputes them before loading.
 */
package com.tencent.portfolio.stockdetails.finance.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.market.ui.ObserverLinkageHScrollView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.finance.FinanceDetailContentItem;
import com.tencent.portfolio.stockdetails.finance.FinanceDetailItem;
import com.tencent.portfolio.stockdetails.finance.request.CPortfolioFinanceDetailCallCenter;

import java.util.ArrayList;
import java.util.List;

public class HSFinanceDetailActivity extends TPBaseFragmentActivity implements HSFinanceDetailViewNew.FinanceDeailViewCallBack, CPortfolioFinanceDetailCallCenter.CPortfolioFinanceDetailDelegate {
    /**
     * Current table rows: each element is a List of FinanceDetailContentItem, one per column,
     * built by parsePageToLineDetails or taken from the cache. loadFromCache assigns the cached
     * list itself, so this field and the cache map then hold the same object. fillIndicators reads
     * element 0 to build the column headers.
     */
    public ArrayList<Object> mObjList = new ArrayList<>();
    /**
     * Period filter passed to requestData. selectTab resets it to "all", and initTab stores the
     * navigation type here so that the failed-view retry repeats the last request.
     */
    public String mReportingType = "all";
    private String stockCode = null;
    private boolean compareEnabled = false;
    // 1030 主要指标, 769 利润表, 770 负债表, 771 现金表
    private int financeType;
    /**
     * Set by the first completed callback, so the navigation bar is shown and given its tab data
     * at most once per activity.
     */
    private boolean navigationShown = false;
    /**
     * Cache slot of the current page: 1 for "all", otherwise the navigation type plus 2, so "0"
     * gives 2 and "3" gives 5. loadFromCache and saveToCache only handle 1..5; any other value
     * reads and stores nothing.
     */
    private int pageIndex = 1;
    private ImageView backButton; //返回
    private HSFinanceDetailViewNew navigationBar;
    private LinearLayout loadingView;
    private LinearLayout failedView;
    private LinearLayout noDataView;
    private TextView titleView;
    private HSFinanceDetailAdapter adapter;
    private ListView listView;

    // tab 按钮
    private HSFinanceDetailTabButton currentTab;
    private HSFinanceDetailTabButton zyzbTab;
    private HSFinanceDetailTabButton lrbTab;
    private HSFinanceDetailTabButton zcfzTab;
    private HSFinanceDetailTabButton xjllTab;

    // 标题头部
    private HSFinanceDetailIndicatorHeader headerIndicator; //列表头部视图中可以左右滑动的指标标题
    private HSFinanceDetailIndicatorHeader titleIndicator;//列表上方固定的、可以左右滑动的指标标题

    // 横向滑动部分，两者互相联动
    private ObserverLinkageHScrollView titleScrollView;//列表上方固定的横向滑动视图
    private ObserverLinkageHScrollView headerScrollView; //列表头部视图中的横向滑动视图

    private String stockType;
    private String stockName;
    private String stockCodeSymbol;

    /**
     * Guards the one-time peek animation in showContent.
     */
    private boolean initialScrollDone = false;

    /**
     * 页面销毁时取消请求并清空缓存
     */
    @Override
    protected void onDestroy() {
        // Requests are cancelled first so that no callback reaches this activity after it is
        // destroyed. The cache is a singleton keyed only by financeType, not by stock, so without
        // clearAll the next stock opened would be shown this stock's data.
        CPortfolioFinanceDetailCallCenter.getInstance().cancelRequests();
        HSFinanceDetailCacheManager.getInstance().clearAll();
        super.onDestroy();
    }

    /**
     * 横向滑动视图的触摸事件透传给上方的标题滚动视图
     */
    private View.OnTouchListener linkageTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Feeds the touch to the fixed title scroll view. Returning false leaves the event for
            // the touched view's own handling.
            titleScrollView.onTouchEvent(event);
            return false;
        }
    };

    // 记录上一次触摸的位置，根据这个和这次更新的位置做一些判断操作
    private int lastTouchX = 0;
    /**
     * Both values are overwritten after every event, so ACTION_MOVE measures against the previous
     * event, not against the down point.
     */
    private int lastTouchY = 0;
    // 判断事件过程中是否属于水平滑动事件的标志
    private boolean horizontalGesture = false;
    // 判断当前是否在进行listview的vertical的滚动，为了防止滚动过程中对子滑动视图进行滑动，产生冲突
    private boolean verticalScrolling = false;

/**
 * Mirrors the list's scroll state into verticalScrolling, which listTouchListener reads to stop
 * driving the horizontal views. TOUCH_SCROLL and FLING both count as scrolling; only IDLE clears
 * the flag.
 */
AbsListView.OnScrollListener listScrollListener = new AbsListView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE: {
                QLog.d("HSFinanceDetailActivity", "SCROLL_STATE_IDLE将mVerticalScrolling置为false");
                verticalScrolling = false;
                break;
            }

            case SCROLL_STATE_TOUCH_SCROLL: {
                QLog.d("HSFinanceDetailActivity", "SCROLL_STATE_TOUCH_SCROLL将mVerticalScrolling置为true");
                verticalScrolling = true;
                break;
            }

            case SCROLL_STATE_FLING: {
                QLog.d("HSFinanceDetailActivity", "SCROLL_STATE_FLING将mVerticalScrolling置为true");
                verticalScrolling = true;
                break;
            }
            default: {
                break;
            }
        }
    }
    // The header view is list position 0, so firstVisibleItem >= 1 means that header row has
    // scrolled off and the fixed title row must match its horizontal offset. The alignment is
    // deferred to a one-shot pre-draw listener.
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Keep the title scroll view at the same horizontal offset as the header scroll view
        if (firstVisibleItem >= 1
                && titleScrollView.getScrollX() != headerScrollView.getScrollX()) {
            // Synchronize once, right before the next draw
            titleScrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed before doing anything else, so this listener runs once even though
                    // onScroll may add it during a scroll.
                    titleScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
                    titleScrollView.setScrollX(headerScrollView.getScrollX());
                    // Returning false cancels this draw pass, so the frame is redrawn with the new
                    // offset instead of showing the stale one.
                    return false;
                }
            });
        }
    }
};

    /**
     * listview触摸事件监听中对两个方向的监听逻辑
     * 横向滑动时，横向的视图可以左右移动；如果正在进行垂直方向的滚动，那么横向的滑动视图不进行滑动，只能竖着滑动
     */
    private View.OnTouchListener listTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // result decides whether the list consumes the event: true for DOWN and for a mostly
            // horizontal MOVE, false for a mostly vertical MOVE, so the ListView's own vertical
            // scrolling still receives those moves.
            boolean result = false;
            int currentX = (int) event.getX();
            int currentY = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    horizontalGesture = false;
                    result = true;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Example: a move from (100,200) to (130,210) gives |30| > |10|, which is
                    // horizontal, so the event is consumed. A move to (105,240) gives |5| < |40|,
                    // so the event goes to the list. Direction is decided again on every move.
                    if (Math.abs(currentX - lastTouchX) > Math.abs(currentY - lastTouchY)) {
                        horizontalGesture = true;
                        result = true;
                    } else {
                        horizontalGesture = false;
                        result = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (horizontalGesture && !verticalScrolling) {
                        result = true;
                    }

                    // verticalScrolling overrides the horizontal result, so an UP during a
                    // vertical scroll or fling is always passed to the list.
                    if (verticalScrolling) {
                        result = false; // 返回false ： 正在上下滑动，不进行横向滚动操作
                    }
                    break;
            }
            lastTouchX = currentX;
            lastTouchY = currentY;

            // While the list is not scrolling vertically, both scroll views get the raw list
            // event. Its coordinates stay in the ListView's frame.
            if (!verticalScrolling) {
                headerScrollView.onTouchEvent(event);
                titleScrollView.onTouchEvent(event);

            }

            QLog.d("HSFinanceDetailActivity", "onTouch: 返回值为"+result);
            return result;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_hs_detail_layout);
        Intent intent = getIntent();
        // An absent extra yields 0, which the check below treats as missing.
        financeType = intent.getIntExtra("financeType", 0);//财报类型
        stockCode = intent.getStringExtra("financeStockCode");//证券代码
        stockType = intent.getStringExtra("financeStockType");//证券类型
        stockName = intent.getStringExtra("financeStockName");//证券名
        stockCodeSymbol = intent.getStringExtra("financeStockCodeSymbol");//证券符号

        // If stockCode, stockType or financeType is missing, onCreate returns before initViews.
        // The activity then shows only the inflated layout, with no listeners and no request.
        if (stockCode == null || stockType == null || financeType == 0)
            return;
        initViews();
        // selectTab, reached through initViews, already calls requestData on a cache miss, so this
        // second call replaces that request with a duplicate one.
        requestData("all"); //根据请求参数网络请求数据
    }

    private void initViews() {
        backButton = (ImageView)findViewById(R.id.finance_detail_back);
        backButton.setOnClickListener(new View.OnClickListener() {// 点击返回，关闭activity
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(HSFinanceDetailActivity.this);
            }
        });

        titleView = (TextView)findViewById(R.id.finance_detail_title);//HSFinanceDetailActivity的标题
        ImageView tongbiButton = (ImageView)findViewById(R.id.finance_detail_tongbi_ic);
        View tongbiTitle = findViewById(R.id.finance_detail_tongbi_tv);
        /**
         * 同比按钮的监听事件
         */
        View.OnClickListener tongbi = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling compare only flips the flag and the icon. An event is reported only
                // when compare is switched on. showContent then rebuilds the headers with the
                // doubled column count and passes the flag to the adapter, without sending a new
                // request.
                if(compareEnabled){ //取消同比
                    compareEnabled = false;
                    tongbiButton.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_finance_detail_tongbi_uncheck));
                }else{//同比按钮选中
                    compareEnabled = true;
                    tongbiButton.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_finance_detail_tongbi_checked));
                    //boss上报点击事件
                    switch (financeType) {
                        case 769:
                            CBossReporter.reportEventName("hq.HS.profit_statement_compare"); // boss上报
                            break;
                        case 770:
                            CBossReporter.reportEventName("hq.HS.balance_sheet_compare"); // boss上报
                            break;
                        case 771:
                            CBossReporter.reportEventName("hq.HS.cash_flow_statement_compare"); // boss上报
                            break;
                        case 1030:
                            CBossReporter.reportEventName("hq.HS.finance_compare"); // boss上报
                            break;
                        default:
                            break;
                    }
                }
                showContent();
            }
        };
        // The icon and its label share one listener, so tapping either one toggles compare.
        tongbiButton.setOnClickListener(tongbi);
        tongbiTitle.setOnClickListener(tongbi);

        navigationBar = (HSFinanceDetailViewNew)findViewById(R.id.finance_navigationbar);
        navigationBar.setFdv(this);
        loadingView = (LinearLayout)findViewById(R.id.finance_detail_loading);//加载中视图
        failedView = (LinearLayout)findViewById(R.id.finance_detail_failed);//加载失败视图
        failedView.setOnClickListener(new View.OnClickListener() { //点击重新加载数据
            @Override
            public void onClick(View v) {
                // Retry repeats the last period request for the current financeType.
                initTab(mReportingType);
            };
        });
        noDataView = (LinearLayout)findViewById(R.id.finance_detail_nodata);//无数据视图

        //列表上方固定的横向滑动视图
        titleScrollView = (ObserverLinkageHScrollView)findViewById(R.id.hs_indicators_title_horizontal_view);
        titleScrollView.setFocusable(true);
        titleScrollView.setClickable(true);
        titleScrollView.setOnTouchListener(linkageTouchListener);

        // 列表头部视图，主要是设置监听事件
        View headerView = LayoutInflater.from(this).inflate(R.layout.hs_finance_detail_header_view, null);
        // The header scroll view has the same id as the fixed title scroll view. Looking it up
        // inside headerView, not in the activity, is what tells the two apart.
        headerScrollView = (ObserverLinkageHScrollView)headerView.findViewById(R.id.hs_indicators_title_horizontal_view);
        headerScrollView.setFocusable(true);
        headerScrollView.setClickable(true);
        headerScrollView.setOnTouchListener(linkageTouchListener);

        // 默认页面右侧数据头部
        LinearLayout allIndicatorsHeaderLayout = (LinearLayout) headerView.findViewById(R.id.hs_all_indicators_header_layout);
        headerIndicator = new HSFinanceDetailIndicatorHeader(this,null);//列表头部视图中可以左右滑动的指标标题

        // 默认页面标题头部指标的name
        titleIndicator = new HSFinanceDetailIndicatorHeader(this,null);//列表上方可以左右滑动的指标标题

        // Two separate indicator header instances are needed because an Android view can have only
        // one parent.
        headerScrollView.addView(headerIndicator);
        titleScrollView.addView(titleIndicator);

        headerScrollView.setLinkageView(titleScrollView);
        titleScrollView.setLinkageView(headerScrollView);

        listView = (ListView) findViewById(R.id.finance_detail_listview);// 主要的数据展示视图
        adapter = new HSFinanceDetailAdapter(this,allIndicatorsHeaderLayout);


        listView.setAdapter(adapter);// 绑定数据
        listView.setOnTouchListener(listTouchListener);//进行横向和纵向两个方向滑动的事件分流操作
        listView.setOnScrollListener(listScrollListener);//保持横向和纵向不能同时滑动
        // Adding the header makes it list position 0, which is why onScroll tests firstVisibleItem
        // >= 1. Passing false makes the header row not selectable.
        listView.addHeaderView(headerView, null, false);

        //几个tab：主要指标，利润，资产负债，现金流量
        initTabButtons();

        // 设置标题，并选中对应的tab
        setFinanceDetailTitle();
    }

    /**
     * tab按钮注册
     */
    private void initTabButtons(){
        zyzbTab = (HSFinanceDetailTabButton)findViewById(R.id.finance_detail_type_zyzb);// 主要指标
        lrbTab = (HSFinanceDetailTabButton)findViewById(R.id.finance_detail_type_lrb);// 利润表
        zcfzTab = (HSFinanceDetailTabButton)findViewById(R.id.finance_detail_type_zcfz);// 负债表
        xjllTab = (HSFinanceDetailTabButton)findViewById(R.id.finance_detail_type_xjllb);// 现金表

        // Each tab listener ignores clicks on the tab that is already selected, so reselecting it
        // does not cancel and reload the data.
        zyzbTab.setOnClickListener(new View.OnClickListener() {//当前显示的是主要指标时，点击不做处理
            @Override
            public void onClick(View v) {
                if (currentTab == zyzbTab) {
                    return;
                }
                selectTab(0);
            }
        });

        lrbTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab == lrbTab) {
                    return;
                }

                selectTab(1);

            }
        });

        zcfzTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab == zcfzTab) {
                    return;
                }
                selectTab(2);
            }
        });

        xjllTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab == xjllTab) {
                    return;
                }
                selectTab(3);
            }
        });
    }

    /**
     * 设置标题，并根据财报类型选中对应的tab
     */
    public void setFinanceDetailTitle() {
        // Title format is "name(symbol)".
        titleView.setText(String.format("%s(%s)", stockName, stockCodeSymbol));
        int type;
        // Maps the statement type to a tab index; for example, 769 gives tab 1. Any other nonzero
        // type falls back to tab 0, and selectTab then sets financeType to 1030.
        switch(financeType){
            case 1030:
                type = 0;
                break;
            case 769:
                type = 1;
                break;
            case 770:
                type = 2;
                break;
            case 771:
                type = 3;
                break;
            default:
                type = 0;
                break;
        }
        selectTab(type);
    }

    /**
     * @param tabIndex     主要指标，利润表，负债表，现金流量表。。。
     * 注意：每次选中的时候，改变按钮样式和显示的页面（主要指标，利润表，负债表，现金流量表。。。）
     */
    private void selectTab(int tabIndex){
        // An index outside 0..3 matches no case, so currentTab and financeType keep their old
        // values, yet the reset and reload below still run.
        if (currentTab != null) {
            currentTab.setSelectState(false);
        }
        switch (tabIndex) {
            case 0:
                currentTab = zyzbTab;
                financeType = 1030;
                break;
            case 1:
                currentTab = lrbTab;
                financeType = 769;
                break;
            case 2:
                currentTab = zcfzTab;
                financeType = 770;
                break;
            case 3:
                currentTab = xjllTab;
                financeType = 771;
                break;
        }

        if (currentTab != null) {
            currentTab.setSelectState(true);
        }
        // 前面是选择的什么，然后根据前面选择传递的值，请求数据
        navigationBar.setSelectedTab(0);
        pageIndex = 1;
        mReportingType = "all";
        CPortfolioFinanceDetailCallCenter.getInstance().cancelRequests();
        // 有缓存的话，使用缓存的数据
        if (loadFromCache(pageIndex, financeType)) {
            // On a cache hit both horizontal offsets go back to 0 so the new table starts at its
            // first column.
            adapter.notifyDataSetChanged();
            titleScrollView.setScrollX(0);
            headerScrollView.setScrollX(0);
            showContent();
        }
        // 否则刷新数据
        else
            requestData("all");
    }

    private void showLoading(){
        loadingView.setVisibility(View.VISIBLE);
        failedView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
    }

    /**
     * Hides all three state views; the list itself is never hidden. fillIndicators runs before
     * setDataList so the header column count matches the rows the adapter will draw.
     */
    private void showContent(){
        loadingView.setVisibility(View.GONE);
        failedView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        if(adapter!=null)
        {
            // 设置指标 header数量
            fillIndicators();
            // 重新根据数据刷新数据
            adapter.setDataList(mObjList);
            adapter.setShowTongbi(compareEnabled);
            // 数据适配
            adapter.notifyDataSetChanged();
        }

        // Initial scroll: peek first 2 columns then smoothly return to 0
        if (!initialScrollDone) {
            // Set before posting so that later calls do not schedule the animation again. Example:
            // with an item width w, the title row jumps to 2w after 10 ms and then scrolls
            // smoothly back to 0 after 300 ms more.
            initialScrollDone = true;
            titleScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // getDimension returns a float, and the cast happens before doubling; for
                    // example, 90.5 px becomes 90, giving 180.
                    int col2Width = (int) getResources().getDimension(R.dimen.finance_detail_content_item_width) * 2;
                    titleScrollView.scrollTo(col2Width, 0);
                    titleScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            titleScrollView.smoothScrollTo(0, 0);
                        }
                    }, 300);
                }
            }, 10);
        }

    }

    private void showFailed(){
        loadingView.setVisibility(View.GONE);
        failedView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
    }

    private void showNoData(){
        loadingView.setVisibility(View.GONE);
        failedView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * data is a list of pages, each a List of FinanceDetailContentItem. The navigation tab labels
     * come from getDetailType of the first item on the first page. Null or empty data makes
     * parsePageToLineDetails return null, so showNoData runs and null is cached, which
     * loadFromCache treats as a miss, so that page is requested again next time.
     */
    @Override
    public void onFinanceDetailCompleted(String finance, ArrayList<Object> data) {
        // 首次返回数据时显示导航栏
        if(!navigationShown){
            navigationBar.setVisibility(View.VISIBLE);
            //证券类型和导航栏需要的数据
            if(data != null && data.size() >0 && data.get(0) != null && ((List) data.get(0)).size() > 0) {
                ArrayList<String> navigationData = ((FinanceDetailContentItem) ((List) data.get(0)).get(0)).getDetailType();// 第一项
                navigationBar.setTabData(stockType, navigationData);
            }
            navigationShown = true;
        }

        ArrayList<Object> pageObjList = parsePageToLineDetails(data);
        setFinanceList(pageObjList);
        saveToCache(pageObjList, pageIndex,financeType);
    }

    @Override
    public void onFinanceDetailFailed(int code, int error) {
        // Every failure shows the retry view, whatever the code and error are.
        showFailed();
    }

    /**
     * On a hit, mObjList is replaced by the cached list. On a miss, which includes a missing key,
     * an empty list or a pageIndex outside 1..5, mObjList is left unchanged and the caller must
     * request the data.
     */
    private boolean loadFromCache(int pageIndex, int financeType){
        ArrayList<Object> list = null;
        switch (pageIndex) {
            case 1:
                list = HSFinanceDetailCacheManager.getInstance().getPrimaryList(financeType);
                break;
            case 2:
                list = HSFinanceDetailCacheManager.getInstance().getSecondaryList(financeType);
                break;
            case 3:
                list = HSFinanceDetailCacheManager.getInstance().getTertiaryList(financeType);
                break;
            case 4:
                list = HSFinanceDetailCacheManager.getInstance().getQuaternaryList(financeType);
                break;
            case 5:
                list = HSFinanceDetailCacheManager.getInstance().getQuinaryList(financeType);
                break;
        }
        if (list != null && list.size() > 0) {
            mObjList = list;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes only when the slot is missing or empty, so the first non-empty result for a (page,
     * type) pair is kept and later responses for that pair are not stored.
     */
    private void saveToCache(ArrayList<Object> objList, int pageIndex, int financeType){
        ArrayList<Object> temp = null;
        switch (pageIndex){
            case 1:
                temp = HSFinanceDetailCacheManager.getInstance().getPrimaryList(financeType);
                if(temp == null || temp.size() == 0){
                    HSFinanceDetailCacheManager.getInstance().putPrimaryList(objList,financeType);
                }
                break;
            case 2:
                temp = HSFinanceDetailCacheManager.getInstance().getSecondaryList(financeType);
                if(temp == null || temp.size() == 0){
                    HSFinanceDetailCacheManager.getInstance().putSecondaryList(objList,financeType);
                }
                break;
            case 3:
                temp = HSFinanceDetailCacheManager.getInstance().getTertiaryList(financeType);
                if(temp == null || temp.size() == 0) {
                    HSFinanceDetailCacheManager.getInstance().putTertiaryList(objList, financeType);
                }
                break;
            case 4:
                temp = HSFinanceDetailCacheManager.getInstance().getQuaternaryList(financeType);
                if(temp == null || temp.size() == 0) {
                    HSFinanceDetailCacheManager.getInstance().putQuaternaryList(objList, financeType);
                }
                break;
            case 5:
                temp = HSFinanceDetailCacheManager.getInstance().getQuinaryList(financeType);
                if(temp == null || temp.size() == 0) {
                    HSFinanceDetailCacheManager.getInstance().putQuinaryList(objList, financeType);
                }
                break;
        }
    }

    /**
     * 根据第一行数据的指标个数（同比时加倍）设置两个HSFinanceDetailIndicatorHeader的个数和指标名称
     */
    private void fillIndicators(){
        // 横向滚动指标样式控制
        if (mObjList != null && mObjList.size() > 0) {
            // Column count comes from the size of row 0 and is doubled when compare is on.
            // Example: 3 items give 3 columns, or 6 columns with the titles at 0, 2 and 4 and "同比"
            // at 1, 3 and 5. Titles are read from each first-row item's
            // getDetailContent().getTitle().
            List items=null;
            Object item = mObjList.get(0);
            items = (List) item;

            int indexNum = 0;
            if (compareEnabled) {
                indexNum = items.size() * 2;
            } else {
                indexNum = items.size();
            }
            headerIndicator.setIndexNum(indexNum);
            titleIndicator.setIndexNum(indexNum);

            // 设置指标名称
            for (int indicatorIndex = 0; indicatorIndex < items.size(); indicatorIndex++) {
                // 第N个指标名称
                FinanceDetailContentItem contentItem = (FinanceDetailContentItem) items.get(indicatorIndex);
                FinanceDetailItem firstItem = contentItem.getDetailContent();

                if (!compareEnabled) {
                    headerIndicator.setIndexTitle(indicatorIndex, firstItem.getTitle());
                    titleIndicator.setIndexTitle(indicatorIndex, firstItem.getTitle());
                } else {
                    headerIndicator.setIndexTitle(indicatorIndex * 2, firstItem.getTitle());
                    headerIndicator.setIndexTitle(indicatorIndex * 2 + 1, "同比");
                    titleIndicator.setIndexTitle(indicatorIndex * 2, firstItem.getTitle());
                    titleIndicator.setIndexTitle(indicatorIndex * 2 + 1, "同比");
                }

            }
        }
    }

    /**
     * 将按页分组的数据转成按行分组：第 i 行由每一页的第 i 项组成
     */
    public ArrayList<Object> parsePageToLineDetails(ArrayList<Object> objList) {
        // Pivots pages into rows. Example: pages [[a0,a1],[b0,b1,b2]] become rows
        // [[a0,b0],[a1,b1]]. The row count is taken from the first page, so b2 is dropped; a page
        // shorter than row i adds nothing to it, so rows can be shorter. Null or empty input
        // returns null, and a null first page gives an empty list.
        if (objList == null || objList.size() <= 0) {
            return null;
        }

        ArrayList<Object> newObjList = new ArrayList<>();

        // 行数取第一页的项数
        int itemNums = objList.get(0) == null ? 0 : ((List)objList.get(0)).size();

        // 需要显示的 item：都是list类型
        for (int i = 0; i < itemNums; i++) {
            // 第i行的list数据
            List newList = new ArrayList();

            //最外层的数据
            for (int outarrayIndex = 0; outarrayIndex < objList.size(); outarrayIndex++) {
                List arrayList = (List)objList.get(outarrayIndex);

                if (i < arrayList.size()) {
                    // objList[outarrayIndex][i]
                    FinanceDetailContentItem contentItem = (FinanceDetailContentItem)arrayList.get(i);
                    newList.add(contentItem);
                }
            }
            newObjList.add(newList);
        }

        return newObjList;
    }

    /**
     * 设置请求的数据源，并且展示出来
     */
    private void setFinanceList(ArrayList<Object> objList) {
        // For null or empty input the no-data view is shown and mObjList keeps the previous rows.
        if (objList == null || objList.size() == 0) {
            showNoData();
        } else {
            mObjList = objList;
            showContent();
        }
    }

    /**
     * Ignored until some rows have been loaded. "all" maps to page 1, and any other type is parsed
     * as a number plus 2, so "0" maps to page 2. A type that is not numeric makes Integer.parseInt
     * throw NumberFormatException.
     */
    @Override
    public void financeDetailViewOnClicked(String type) {
        if (mObjList != null && mObjList.size() > 0) {
            if ("all".equals(type)) {
                pageIndex = 1;
            }else{
                pageIndex = Integer.parseInt(type) + 2;
            }
            if (!loadFromCache(pageIndex,financeType)) {
                initTab(type);
            } else {
                // On a cache hit the in-flight request is cancelled, so its reply cannot replace
                // the page just shown.
                CPortfolioFinanceDetailCallCenter.getInstance().cancelRequests();
                showContent();
            }
        }
    }
    /**
     * 根据请求的参数，从网络请求数据
     */

    private void requestData(String type) {
        // Shows the loading view and then sends the request with this activity as the delegate.
        // Main indicators (1030) use one request code with no statement key; the other statements
        // look up their key from financeType and use the other code.
        if (stockCode == null)
            return;
        if (financeType == 1030) {
            showLoading();
            CPortfolioFinanceDetailCallCenter.getInstance().requestFinanceDetail(530, stockCode, null, type, this);
        } else{
            String statementKey = CPortfolioFinanceDetailCallCenter.getInstance().getEnterpriseReportType(financeType);
            showLoading();
            CPortfolioFinanceDetailCallCenter.getInstance().requestFinanceDetail(521, stockCode, statementKey, type, this);
        }
    }

    /**
     * Cancels first so that only this request can answer. The type is remembered so the
     * failed-view retry repeats it.
     */
    public void initTab(String type){
        // finance request cancel
        CPortfolioFinanceDetailCallCenter.getInstance().cancelRequests();

        mReportingType = type;
        requestData(mReportingType);
    }

    @Override
    public boolean onKeyUp (int keyCode, KeyEvent event){
        // Back finishes the activity when isValidKeyUp allows it. The menu key is consumed and
        // does nothing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isValidKeyUp (KeyEvent.KEYCODE_BACK)) {
            this.finish();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else {
            return super.onKeyUp (keyCode,event);
        }
    }
}
