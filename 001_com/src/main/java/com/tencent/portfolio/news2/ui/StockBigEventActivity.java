/*
 * Shows one stock's list of major events, filtered by a category tab and refreshed by
 * pull-to-refresh. onCreate reads the stock from the intent extras and builds a table that turns a
 * tab position into a category code. That table depends on the market. It then sets up the views
 * and requests the list with the empty code. Tab clicks, pull-to-refresh and the no-network retry
 * all go through requestData with the current code. The data manager answers through
 * onBigEventListCompleted or onBigEventListFailed, which end the refresh, hide the waiting tips,
 * switch the empty or no-network layouts and rebind the adapter.
 */
package com.tencent.portfolio.news2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.todaybigevent.CStockDetailBigEventListNewBean;
import com.tencent.portfolio.stockdetails.todaybigevent.CStockDetailTodayBigEventDataManager;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StockBigEventActivity extends TPBaseActivity
        implements PullToRefreshBase.OnRefreshListener<ListView>, StockBigEventTopBar.TabClickListener,
        CStockDetailTodayBigEventDataManager.BigEventListNewDelege {
    /**
     * Month, day and 24-hour time replace MM/dd HH:mm:ss; the Chinese text and spaces are not
     * pattern letters, so they are printed as they are.
     */
    public static final String F_REFRESH_STR_FORMAT = " 最后更新 MM/dd HH:mm:ss ";
    //界面相关
    private RelativeLayout containerView = null;
    private PullToRefreshListView listView = null;
    private StockBigEventListAdapter adapter = null;
    private StockBigEventTopBar topBar;
    private TPTips tips = null;
    private LinearLayout noNetworkLayout = null;
    private LinearLayout noDataLayout = null;

    //数据相关
    private Map<Integer, String> tabCodes = new HashMap<>();
    /**
     * The empty code is the one sent at start-up, and position 0 in every market also maps to it.
     */
    private String currentTabCode = "";
    private BaseStockData stockData = null;
    private ArrayList<CStockDetailBigEventListNewBean> eventList = new ArrayList<>();
    /**
     * Stays -1 until the first request. Before each new request and in onDestroy it is passed to
     * cancelRequest, so only the latest request can deliver a result.
     */
    private int requestId = -1;

    //TPBaseActivity
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        setContentView(R.layout.stock_big_event_activity);

        //设置数据
        if (getIntent() != null && getIntent().getExtras() != null) {
            // If the extra is missing, stockData stays null, tabCodes stays empty and requestData
            // never sends anything.
            stockData = (BaseStockData) getIntent().getExtras().getSerializable("BaseStockData");
        }

        if (stockData != null) {
            if (stockData.isUSMarket()) {
                // Positions must follow the title order in StockBigEventTopBar.setupTabs. For
                // example, US position 3 is the fourth US title and sends code "2".
                tabCodes.put(0, "");
                tabCodes.put(1, "1");
                tabCodes.put(2, "4");
                tabCodes.put(3, "2");
                tabCodes.put(4, "7");
                tabCodes.put(5, "100");
            } else if (stockData.isHKMarket()) {
                tabCodes.put(0, "");
                tabCodes.put(1, "1");
                tabCodes.put(2, "5");
                tabCodes.put(3, "4");
                tabCodes.put(4, "2");
                tabCodes.put(5, "7");
                tabCodes.put(6, "100");
            } else {
                tabCodes.put(0, "");
                tabCodes.put(1, "1");
                tabCodes.put(2, "2");
                tabCodes.put(3, "3");
                tabCodes.put(4, "4");
                tabCodes.put(5, "5");
                tabCodes.put(6, "6");
                tabCodes.put(7, "100");
            }
        }

        //页面初始化
        initViews();

        //加载数据
        requestData(currentTabCode);
    }

    private void initViews() {
        containerView = (RelativeLayout) findViewById(R.id.container_view);

        //标题栏
        findViewById(R.id.bigevent_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(StockBigEventActivity.this);
            }
        });

        //列表刷新
        listView = (PullToRefreshListView) findViewById(R.id.stock_big_event_listview);
        listView.setCrashTag(listView.getRefreshableView(), "StockBigEventActivity");
        adapter = new StockBigEventListAdapter();
        listView.getRefreshableView().setAdapter(adapter);
        listView.setOnRefreshListener(this);
        // Sets the label before any data arrives, so the first pull shows the time the page
        // opened.
        listView.getLoadingLayoutProxy().setLastUpdatedLabel(formatRefreshTime());

        //waitting
        tips = new TPTips(this, R.layout.common_simple_waiting_tips);
        // The waiting tips cover the container until the first success or failure callback
        // dismisses them.
        if (tips != null && !tips.isShowing()) {
            tips.show(containerView);
        }
        noNetworkLayout = findViewById(R.id.activity_nonetwork_layout);
        // Tapping the no-network layout retries the tab that was last selected.
        noNetworkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestData(currentTabCode);
            }
        });
        noDataLayout = findViewById(R.id.activity_nodata_layout);

        //二级目录栏
        topBar = findViewById(R.id.stock_big_event_top_bar);
        // setBaseStockData builds the tabs, so stockData must already be read from the intent at
        // this point.
        topBar.setBaseStockData(stockData);
        topBar.setTabClickListener(this);
    }

    private void requestData(String tabCode) {
        if (stockData != null && stockData.mStockCode != null) {
            // Cancels the request still in flight, so a slow answer for an earlier tab cannot
            // replace the list for the tab now chosen.
            CStockDetailTodayBigEventDataManager.getInstance().cancelRequest(requestId);
            requestId = CStockDetailTodayBigEventDataManager.getInstance().requestBigEventList(stockData.mStockCode.toString(7), tabCode, this);
        }
    }

    private String formatRefreshTime() {
        Date date = new Date();
        // A new formatter is built on each call and the result is used at once.
        SimpleDateFormat format = new SimpleDateFormat(F_REFRESH_STR_FORMAT, Locale.CHINA);
        return format.format(date);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels any request still pending, so no callback arrives after the activity is gone.
        CStockDetailTodayBigEventDataManager.getInstance().cancelRequest(requestId);
        if (tips != null) {
            tips = null;
        }
    }

    //PullToRefreshBase
    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        requestData(currentTabCode);
    }

    //CStockDetailTodayBigEventDataManager
    @Override
    public void onBigEventListCompleted(ArrayList<CStockDetailBigEventListNewBean> listBeans) {
        // Stops the pull-to-refresh spinner and stamps the time of this successful load.
        listView.onRefreshComplete();
        listView.getLoadingLayoutProxy().setLastUpdatedLabel(formatRefreshTime());

        if (tips != null) {
            tips.dismiss();
        }
        noNetworkLayout.setVisibility(View.GONE);

        // Replaces the list instead of appending to it. A null or empty result leaves the list
        // empty and shows the no-data layout.
        eventList.clear();
        if (listBeans == null || listBeans.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            eventList.addAll(listBeans);
        }

        // The same eventList instance is bound again each time, together with the stock used for
        // the rows.
        adapter.bindData(eventList, this, stockData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBigEventListFailed(int arg0, int arg1) {
        listView.onRefreshComplete();

        if (tips != null) {
            tips.dismiss();
        }

        // On failure, earlier data stays on screen and only a toast is shown. The full no-network
        // layout appears only when nothing has been loaded yet.
        noDataLayout.setVisibility(View.GONE);
        if (eventList != null && eventList.size() != 0) {
            noNetworkLayout.setVisibility(View.GONE);
            DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络");
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    //Tab点击事件
    @Override
    public void onTabClick(int position) {
        // A position beyond the table keeps the previous code and still requests again. With no
        // stock data the table is empty, so the code stays "" and requestData does nothing.
        if (position < tabCodes.size()) {
            currentTabCode = tabCodes.get(position);
        }
        requestData(currentTabCode);
    }

    @Override
    public void onThemeUpdate() {
        // After a theme change, the highlight colours are applied again to the current tab.
        if (topBar != null) {
            topBar.refreshSelection();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // The monitor hook runs before the framework handles the result.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
