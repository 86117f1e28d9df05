/*
 * Loads the profit-loss header data off the main thread and hands it to the owning fragment.
 * doInBackground reads the cached summary row and the exchange rates from ProfitLossDatabase. It
 * rescales the summary to the currency stored in shared preferences. It then takes the history
 * list passed in from the network, or reads one from the market's local history table, and pins
 * the last point to the cached total, records the date range and extreme sums, and attaches the
 * rates. onPostExecute, on the UI thread, binds the chart, copies the summary into the fragment's
 * fields, refreshes its views and, for network data only, starts a WriteDataToDbTask to cache the
 * list.
 */
package com.tencent.portfolio.profitlosssummary;

import android.os.AsyncTask;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.profitlosssummary.datamodel.ExchangeData;
import com.tencent.portfolio.profitlosssummary.datamodel.GraphicHistoryData;
import com.tencent.portfolio.profitlosssummary.datamodel.HistoryData;
import com.tencent.portfolio.profitlosssummary.datamodel.HistorySummaryData;
import com.tencent.portfolio.profitlosssummary.datamodel.ProfitLossDatabase;

// 先读取本地数据库，再写数据库
public class ProfitLossStatisticsHeaderFragment$LoadHeaderDataTask extends AsyncTask<Void, Void, HistorySummaryData>
{
    /**
     * Owning fragment: its accountId and accountType pick the database instance, and its
     * package-private fields receive the results in onPostExecute.
     */
    final ProfitLossStatisticsHeaderFragment fragment;
    /**
     * History data from the network, or null; when null, doInBackground replaces it with a list
     * read from the local table, so after that step it is not null.
     */
    private GraphicHistoryData graphicData;
    private int marketType;
    /**
     * Set in doInBackground only when network data was passed in; onPostExecute reads it to decide
     * whether to persist the list.
     */
    private boolean needsSave;

    public ProfitLossStatisticsHeaderFragment$LoadHeaderDataTask(ProfitLossStatisticsHeaderFragment fragment, int marketType, GraphicHistoryData graphicData)
    {
        this.fragment = fragment;
        this.graphicData = graphicData;
        this.marketType = marketType;
    }
    
    @Override
    protected HistorySummaryData doInBackground(Void... params)
    {
        // Step 1. 读取缓存数据
        ProfitLossDatabase db = ProfitLossDatabase.getInstance(PConfiguration.sApplicationContext, fragment.accountId, fragment.accountType);
        // Fixed table type for the summary statistics; the market type selects the row within it.
        int summaryTableType = 458752;
        HistorySummaryData localHistorySummaryData = db.querySelectedHistoryStatistics(summaryTableType, this.marketType);

        // Exchange rates come from their own fixed table type; when null, no currency conversion
        // happens and the graph gets no rates.
        ExchangeData exchangeData = db.queryExchangeData(131072);
        int tag = 0;

        // 按市场取默认的汇率类型
        switch (marketType) {
            case 2:
                tag = 1;
                break;
            case 3:
                tag = 2;
                break;
            default:
                break;
        }

        // A stored choice wins over the default; the key joins market and account type, e.g.
        // market 2 with account type "A" reads "exchange_types_2_A".
        int exchangeType = PConfiguration.sSharedPreferences.getInt("exchange_types_" + marketType + "_" + fragment.accountType, tag);

        // Captured before the conversion below, so the chart's last point keeps the unconverted
        // total; stays 0 when there is no summary or no total.
        double todayAddBal = 0.0;
        if (localHistorySummaryData != null && localHistorySummaryData.getTotalProfitLoss() != null) {
            todayAddBal = localHistorySummaryData.getTotalProfitLoss().doubleValue;
        }

        // 修改数据显示
        if (exchangeData != null) {
            switch (exchangeType) {
                case 1:
                    if (exchangeData.getHkToRmb() != null) {
                        double value;
                        // Rates below 0.000001 give a factor of 1 so the division cannot blow up
                        // on a zero rate; otherwise each amount is multiplied by the inverse, e.g.
                        // rate 0.9 gives about 1.111, turning 900 into 1000.
                        if (exchangeData.getHkToRmb().doubleValue < 0.000001) {
                            value = 1;
                        } else {
                            value = 1 / exchangeData.getHkToRmb().doubleValue;
                        }
                        if (localHistorySummaryData != null) {
                            if (localHistorySummaryData.getCurrentProfitLoss() != null) {
                                // The TNumber objects are changed in place, so the returned
                                // summary carries converted values; the percentage value read
                                // later as annualRate is not scaled.
                                localHistorySummaryData.getCurrentProfitLoss().doubleValue *= value;
                            }
                            if (localHistorySummaryData.getMarketValue() != null) {
                                localHistorySummaryData.getMarketValue().doubleValue *= value;
                            }
                            if (localHistorySummaryData.getTotalProfitLoss() != null) {
                                localHistorySummaryData.getTotalProfitLoss().doubleValue *= value;
                            }
                            if (localHistorySummaryData.getChicangProfitLoss() != null) {
                                localHistorySummaryData.getChicangProfitLoss().doubleValue *= value;
                            }
                        }
                    }
                    break;
                case 2:
                    if (exchangeData.getUsToRmb() != null) {
                        double value;
                        // Same in-place conversion as the case above, using the other rate.
                        if (exchangeData.getUsToRmb().doubleValue < 0.000001) {
                            value = 1;
                        } else {
                            value = 1 / exchangeData.getUsToRmb().doubleValue;
                        }
                        if (localHistorySummaryData != null) {
                            if (localHistorySummaryData.getCurrentProfitLoss() != null) {
                                localHistorySummaryData.getCurrentProfitLoss().doubleValue *= value;
                            }
                            if (localHistorySummaryData.getMarketValue() != null) {
                                localHistorySummaryData.getMarketValue().doubleValue *= value;
                            }
                            if (localHistorySummaryData.getTotalProfitLoss() != null) {
                                localHistorySummaryData.getTotalProfitLoss().doubleValue *= value;
                            }
                            if (localHistorySummaryData.getChicangProfitLoss() != null) {
                                localHistorySummaryData.getChicangProfitLoss().doubleValue *= value;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // Step 2. 对图表数据进行整理
        this.needsSave = false;
        
        if (this.graphicData == null) { // 如果没有从网络读取到数据，则说明当前加载的是本地磁盘数据
            // History table type by market: 2, 1 and 3 each have their own table, and any other
            // market uses the first constant. WriteDataToDbTask uses the same mapping, so what it
            // writes is read back here.
            int historyTableType = 196608;
            if (this.marketType == 2) {
                historyTableType = 262144;
            } else if (this.marketType == 1) {
                historyTableType = 327680;
            } else if (this.marketType == 3) {
                historyTableType = 393216;
            }

            graphicData = new GraphicHistoryData();
            graphicData.historyList = ProfitLossDatabase.getInstance(PConfiguration.sApplicationContext, fragment.accountId, fragment.accountType).queryHistoryData(historyTableType);
        } else { // 如果网络读取到数据，则需要写入本地数据库
            this.needsSave = true;
        }

        // 对列表数据进行数据修正，以及提取最值及起止日期
        // 最后一条数据的值取本地汇总数据的总盈亏（汇率换算前）
        if (graphicData.historyList != null && graphicData.historyList.size() > 0) {
            // The newest point is overwritten with the cached total, e.g. a summary total of 250.5
            // makes the last entry's sum 250.5 whatever the list held; with no summary it becomes
            // 0.
            graphicData.historyList.get(graphicData.historyList.size() - 1).getSum().doubleValue = todayAddBal;
            // Start and end dates are taken from the first and last entries in list order.
            graphicData.startDate = graphicData.historyList.get(0).getDate();
            graphicData.endDate = graphicData.historyList.get(graphicData.historyList.size() - 1).getDate();
            TNumber firstSum = null;
            TNumber lastSum = null;
            for (int i = 0; i < graphicData.historyList.size(); i++) {
                // firstSum ends as the largest sum and lastSum as the smallest, e.g. sums 3, -2, 7
                // give firstSum 7 and lastSum -2; once a value is held, entries with a null sum
                // are skipped.
                if (firstSum == null || (firstSum != null && graphicData.historyList.get(i).getSum() != null && firstSum.doubleValue < graphicData.historyList.get(i).getSum().doubleValue)) { //最值
                    firstSum = graphicData.historyList.get(i).getSum();
                }
                if (lastSum == null || (lastSum != null && graphicData.historyList.get(i).getSum() != null && lastSum.doubleValue > graphicData.historyList.get(i).getSum().doubleValue)) { //最值
                    lastSum = graphicData.historyList.get(i).getSum();
                }
            }

            graphicData.firstSum = firstSum;
            graphicData.lastSum = lastSum;
        }

        // Rates travel with the graph data so the fragment can convert the extreme sums in
        // bindHistoryData.
        if (exchangeData != null) {
            graphicData.hkToRmb = exchangeData.getHkToRmb();
            graphicData.usToRmb = exchangeData.getUsToRmb();
        }

        // Only the summary, possibly null, is returned; graphicData reaches onPostExecute through
        // the field.
        return localHistorySummaryData;
    }

    /**
     * Runs on the UI thread; a cancelled AsyncTask gets onCancelled instead, which is why the
     * fragment cancels an older task before starting a new one.
     */
    @Override
    protected void onPostExecute(HistorySummaryData item) {
        super.onPostExecute(item);
        if (graphicData != null) {
            fragment.bindHistoryData(graphicData);
        }

        // Fields are copied by position: current profit-loss to totalProfit, market value to
        // todayProfit, total profit-loss to sideValue, the Chicang value to totalRate and its P
        // variant to annualRate.
        if (item != null) {
            fragment.hasData = true;
            fragment.totalProfit = item.getCurrentProfitLoss().doubleValue;
            fragment.todayProfit = item.getMarketValue().doubleValue;
            fragment.sideValue = item.getTotalProfitLoss().doubleValue;
            fragment.totalRate = item.getChicangProfitLoss().doubleValue;
            fragment.annualRate = item.getChicangProfitLossP().doubleValue;
        } else {
            fragment.hasData = false;
        }

        // Views are touched only while the fragment is attached; the fields above are set either
        // way, so onResume can show them later.
        if (fragment.isAdded()) {
            fragment.refreshValues();
            fragment.updateExchangeTypeLabel();
        }

        // Only network results are saved; an earlier write task is cancelled and replaced so the
        // fragment tracks a single writer.
        if (needsSave) {
            if (fragment.writeDbTask != null) {
                fragment.writeDbTask.cancel(true);
                fragment.writeDbTask = null;
            }
            fragment.writeDbTask = new ProfitLossStatisticsHeaderFragment$WriteDataToDbTask();
            fragment.writeDbTask.init(graphicData.historyList, marketType, fragment.accountId, fragment.accountType);
            fragment.writeDbTask.execute();
        }
    }
}// class ProfitLossStatisticsHeaderFragment$LoadHeaderDataTask extends AsyncTask<Void, Void, HistorySummaryData>
