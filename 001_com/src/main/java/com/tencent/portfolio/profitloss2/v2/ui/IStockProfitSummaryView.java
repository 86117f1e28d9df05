/*
 * View side of the per-stock profit/loss summary: loading, refresh and error states, the summary
 * bean, the prepared UI data and a notice once data has loaded.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import com.tencent.portfolio.profitloss2.v2.data.StockProfitLossSummaryJson;
import com.tencent.portfolio.profitloss2.v2.data.StockProfitLossSummaryUIDate;

interface IStockProfitSummaryView {

    void showLoading();

    void showSummary(StockProfitLossSummaryJson.SummaryBean summaryBean);

    void showUIData(StockProfitLossSummaryUIDate uiDate);

    void showError(String info);

    void setRefreshing(boolean refreshing);

    void onDataLoaded();
}
