/*
 * Hosts a FragmentKCB market list and keeps it refreshed through CMarketCallCenter with request
 * code 10 and the current sortKey. Refreshes come from onStart, a named timer task, the refresh
 * button, tab changes and sort changes, and all of them go through requestMarketData. The call
 * center answers through onMarketCallComplete or onMarketCallFailed; these store section data in
 * CMarketData, update the fragment and end the request through onRequestFinished. A tapped row
 * opens StockDetailsActivity, after first asking SmartDBDataManager for the stock type when the
 * row has none.
 */
package com.tencent.portfolio.market;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 科创主页
 */

public class KcbActivity extends TPBaseFragmentActivity implements
        TPTaskScheduler.TPTimerTaskDelegate,
        RefreshButton.CRefreshButtonOnClickListener,
        ISmartDB.SmartDBStockTypeQueryDelegate,
        IMarketNotifyMain,
        IOnMarketListTypeChange,
        CMarketCallCenter.CMarketCallCenterCallback {

    /**
     * Started when a request is accepted and stopped in onRequestFinished.
     */
    RefreshButton refreshButton;
    FragmentKCB kcbFragment;
    /**
     * True from an accepted request until onRequestFinished; requestMarketData returns early while
     * it is set, so requests never overlap.
     */
    boolean refreshing;

    /**
     * Sent with every request and replaced by onListTypeChanged.
     */
    private String sortKey = "priceRatio/down";

    /**
     * Lets the first refreshDataWhenOpenNew request data even before the fragment reports ready.
     */
    private boolean hasRequestedData = false;

    /**
     * Set by onDataUpdated and reported by openStockDetail when not empty.
     */
    private String rankLabel = "";  // 统计用

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.kcb_activity);

        // Must follow setContentView, because it looks up the title bar views in that layout.
        initTitleBar();

        setupFragment();
    }

    private void setupFragment() {

        // Both listeners are set before the fragment is added, so its first callbacks already
        // reach this activity.
        kcbFragment = new FragmentKCB();
        kcbFragment.setListTypeChangeListener((IOnMarketListTypeChange) this);
        kcbFragment.setNotifyMain((IMarketNotifyMain) this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.kcb_fragment_container, kcbFragment);
        // Unlike commit, this does not throw if the activity state was already saved.
        transaction.commitAllowingStateLoss();
    }

    private void initTitleBar() {

        // close button
        View btn = findViewById(R.id.kcb_titlebar_back_imv);
        if (btn != null) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancels the pending code-10 request before the activity closes.
                    CMarketCallCenter.getInstance().cancelMarket(10);
                    TPActivityHelper.closeActivity(KcbActivity.this);
                }
            });
        }

        refreshButton = (RefreshButton) findViewById(R.id.kcb_titlebar_back_Refresh);
        if (refreshButton != null) {
            refreshButton.setRefreshButtonOnClickListener(this);
        }
    }

    /**
     * 生命周期
     */

    @Override
    protected void onStart() {

        super.onStart();

        refreshDataWhenOpenNew();
        // The task name must match the prefix checked in taskNeedDeduce and the name removed in
        // onStop.
        TPTaskScheduler.shared().addTask("market_kcb_main_page_auto_refresh", this, AppRunningStatus.shared().autoRefreshInterval());
    }

    @Override
    protected void onStop() {

        super.onStop();

        // While the activity is stopped, both the timer and any pending request are dropped;
        // onStart adds the timer again and requests fresh data.
        TPTaskScheduler.shared().removeTask("market_kcb_main_page_auto_refresh");
        CMarketCallCenter.getInstance().cancelMarket(10);
    }

    private void requestMarketData() {

        if (refreshing) {
            return;
        }

        // The flag and the animation change only when requestMarket accepts the call; if it
        // returns false, a later call can try again.
        if (CMarketCallCenter.getInstance().requestMarket(10, this, false, sortKey)) {
            refreshing = true;
            refreshButton.startAnimation();
        }
    }

    public void refreshDataWhenOpenNew() {

        // The first call always requests; after that, a request happens only while the fragment is
        // ready. Example: the first onStart requests even with the fragment not ready, but a later
        // onStart in that state does nothing.
        if (kcbFragment.isReady() || !hasRequestedData) {
            hasRequestedData = true;
            requestMarketData();
        }
    }

    private void onRequestFinished(boolean succeed) {

        // Runs on the last page of a success, and on any failure that is not a timeout.
        refreshing = false;
        refreshButton.stopRefreshAnimation();

        if (kcbFragment != null && succeed) {
            Date dt = new Date();
            // Shows month/day and 24-hour time, and only after a successful request.
            SimpleDateFormat df = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
            String str = df.format(dt);
            kcbFragment.setTitle(str);
        }
    }

    @Override
    public void taskNeedDeduce(String taskName) {

        //定时刷新
        if (taskName.startsWith("market_kcb_main_page_auto_refresh")) {
            // Timer ticks request data only while index 6 of mMarketOpen is true.
            if (MarketsStatus.shared().mMarketOpen[6]) {
                requestMarketData();
            }
        }
    }

    @Override
    public void onListTypeChanged(int returnFlg, String newSortKey) {
        // The new key is stored before refreshing so the request uses it. The refresh still
        // happens only if the fragment reports isReady or nothing was requested yet.
        sortKey = newSortKey;
        refreshDataWhenOpenNew();
    }

    @Override
    public void onMarketCallComplete(int dataType, ArrayList<CNewStockData.CSectionPackage> data, String sortKey, boolean cacheData, boolean hasMore) {

        // Every page is applied, but the request ends only when no more pages follow.
        if (!hasMore) {
            onRequestFinished(true);
        }
        if (kcbFragment != null) {
            // The data goes into the shared CMarketData, and the fragment is then notified.
            CMarketData.shared().updateSectionsData(dataType, data, sortKey, cacheData);
            kcbFragment.setActive(true);
            kcbFragment.onHidden();
        }
    }

    @Override
    public void onMarketCallFailed(int dataType, int errorcode, int errorcount, boolean timeout) {

        // Only failures that are not timeouts end the request here; on a timeout, refreshing keeps
        // its current value.
        if (!timeout) {
            onRequestFinished(false);
            if (kcbFragment != null) {
                kcbFragment.onHidden();
            }
        }
    }

    @Override
    public void onTabChanged(int marketID) {
        // marketID is ignored; the request uses the current sortKey.
        requestMarketData();
    }

    @Override
    public void onDataUpdated(ArrayList<CNewStockData.CHangqingStockData> arrayList, int position, String rankLabel) {

        if (arrayList == null) {
            return;
        }
        // A position outside 0..size-1 opens nothing, although rankLabel is still stored.
        int count = arrayList.size();
        this.rankLabel = rankLabel;
        if (arrayList != null && position >= 0 && position < count) {
            // Copies the rows into a BaseStockData list, the element type that openStockDetail and
            // queryStockType take.
            ArrayList<BaseStockData> simpleDataList = new ArrayList<BaseStockData>();
            simpleDataList.addAll(arrayList);

            if (simpleDataList != null && simpleDataList.size() > 0 && position >= 0) {
                // When the tapped stock has no type, the detail page opens only after
                // SmartDBDataManager answers through result_SearchStocksType.
                if (simpleDataList.get(position).mStockType != null && simpleDataList.get(position).mStockType.length() > 0) {
                    openStockDetail(simpleDataList, position);
                } else {
                    SmartDBDataManager.shared().queryStockType(simpleDataList, position, this);
                }
            }
        }
    }

    private void openStockDetail(ArrayList<BaseStockData> stockList, int position) {

        Bundle bundle = new Bundle();
        // Passes the whole list and the tapped index, not just one stock.
        bundle.putSerializable("simpledatalist", stockList);
        bundle.putInt("current", position);
        CBossReporter.reportSingleProperty("stock_detail_from_market", "stockid", stockList.get(position).mStockCode.toString(12));// 股票详情页来源上报
        if (!"".equals(rankLabel)) {
            CBossReporter.reportSingleProperty("market_rank_click", "rank", rankLabel);// 榜单点击上报
        }
        TPActivityHelper.showActivity(this, StockDetailsActivity.class,
                bundle, 102,
                101);
    }

    @Override
    public void result_SearchStocksType(ArrayList<BaseStockData> stockList, int position) {
        // SmartDB callback for a row that had no type: continues with the same list and position.
        openStockDetail(stockList, position);
    }

    @Override
    public boolean onRefreshButtonClick(View v) {
        requestMarketData();
        return false;
    }
}
