/*
 * Recomputes a group's profit and loss off the main thread, then redraws the owning activity from
 * the database. The activity makes a new task for each quote response, cancels any earlier task,
 * and calls setData before execute. In the background, fresh prices and wave values are copied
 * into the group's stored stock entries. The calculation then runs if isValidInput accepts the
 * input; otherwise two database tables are cleared. onPostExecute runs on the main thread and
 * rebuilds the tabs, reloads the list and updates the refresh controls and timestamp.
 */
package com.tencent.portfolio.profitlosssummary;

import android.os.AsyncTask;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.mygroups.MyGroupsDataModel;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.profitlosssummary.datamodel.CompositeData;
import com.tencent.portfolio.profitlosssummary.datamodel.ExchangeData;
import com.tencent.portfolio.profitlosssummary.datamodel.ProfitLossDatabase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 异步计算任务类
 */
public class ProfitLossStatisticsActivity$CalculationTask extends AsyncTask<Void, Void, Void> {

    /**
     * The owning activity, read for groupId, groupUin and listAdapter and called back for every
     * screen update in onPostExecute.
     */
    final ProfitLossStatisticsActivity activity;
    /**
     * Filled by setData; a null value sends doInBackground to the table-clearing branch.
     */
    private CompositeData compositeData = null;
    /**
     * Quote entries for the group's stocks; null or empty skips the price update but not the
     * calculation.
     */
    private ArrayList stockList;

    public ProfitLossStatisticsActivity$CalculationTask(final ProfitLossStatisticsActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 在后台更新行情并计算盈亏
     */
    @Override
    protected Void doInBackground(Void... params) {
        QLog.d("ProfitLossStatisticsActivity2", "CalculationTask2 -- doInBackgrounds, thread id:" + Thread.currentThread().getId());
        // Holds the activity class lock so that a cancelled task still running, since cancel(true)
        // only interrupts, cannot update entries or tables at the same time as its replacement.
        synchronized(ProfitLossStatisticsActivity.class) {
            //更新自选股的现价和涨跌值
            if (stockList != null && stockList.size() > 0) {
                for (Object item : stockList) {
                    PortfolioStockData stockData = (PortfolioStockData) item;
                    // Entries without a stock code cannot be matched to a group entry and are
                    // skipped.
                    if (stockData == null || stockData.mStockCode == null) {
                        continue;
                    }
                    String stockCode = stockData.mStockCode.toString(12);
                    PortfolioStockData tmpStockData = MyGroupsDataModel.INSTANCE.getGroupStockData(activity.groupId, stockCode);
                    // Only a stock the group already holds is updated, and only when both quote
                    // fields are present, so a partial quote keeps the previous values.
                    if (tmpStockData != null && stockData.mStockPrice != null && stockData.mStockWaveValue != null) {
                        tmpStockData.mStockPrice = stockData.mStockPrice;
                        tmpStockData.mStockWaveValue = stockData.mStockWaveValue;
                    }
                }

            }
            if (compositeData != null && isValidInput(compositeData.profitLossList, compositeData.exchange, compositeData.todayProfitLossMap)) {
                ProfitLossCalculation profitLossCalculation
                        = new ProfitLossCalculation(activity.getApplicationContext());
                profitLossCalculation.calculateProfitLoss(compositeData.profitLossList,
                        compositeData.exchange, compositeData.todayProfitLossMap, activity.groupUin, activity.groupId);
            } else {
                // Missing or invalid input clears both tables, so onPostExecute then loads an
                // empty list.
                ProfitLossDatabase db = ProfitLossDatabase.getInstance(activity.getApplicationContext(), activity.groupUin, activity.groupId);
                db.clearTableData(65536);
                db.clearTableData(458752);
            }
            return null;
        }
    }

    /**
     * 完成计算后回归主线程显示结果
     */
    @Override
    protected void onPostExecute(Void result) {
        QLog.d("ProfitLossStatisticsActivity2", "CalculationTask -- onPostExecute");
        super.onPostExecute(result);
        // AsyncTask calls this only for a task that was not cancelled; tabs are rebuilt first,
        // from the tables just written, and then the list is reloaded from the same database.
        activity.refreshTabs();
        activity.stopRefreshAnimation(true);
        activity.listAdapter.setItems(ProfitLossDatabase.getInstance(activity.getApplicationContext(), activity.groupUin, activity.groupId)
                .queryProfitLossDataList(65536));
        activity.pullToRefreshListView.onRefreshComplete();
        activity.showRefreshToast(true);
        activity.saveLastUpdateTime();
        activity.updateLastUpdateLabel();
    }

    public void setData(final CompositeData mCompositeData, final ArrayList stockList) {
        compositeData = mCompositeData;
        this.stockList = stockList;
    }

    /**
     * 判断入参是否合法
     *
     * @param profitLossList 盈亏数据列表
     * @param excahngeData   汇率表数据
     * @return true入参合法 false入参非法
     */
    private boolean isValidInput(ArrayList profitLossList,
                                 ExchangeData excahngeData, HashMap mTodayProfitLossMap) {
        // Unless the release-server flag is set, a null or empty today map rejects the input
        // before anything else is checked.
        if (!PConfiguration.__env_use_release_server_urls && (mTodayProfitLossMap == null || mTodayProfitLossMap.size() == 0)) {
            return false;
        }
        // Needs a non-empty profit-loss list and both currency rates; for example, a list of three
        // stocks with a null US rate returns false.
        return !(profitLossList == null
                || excahngeData == null
                || profitLossList.size() == 0
                || excahngeData.getHkToRmb() == null
                || excahngeData.getUsToRmb() == null);
    }

}
