/*
 * Callbacks a presenter uses to drive the add-profit/loss screen: the default date, toasts and
 * loading state, per-item profit/loss results, the total market price, the holding/sell and
 * auto-add sections, loaded quotes, and leaving the screen with a stock.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.profitloss2.v2.data.HistoryProfitLossQuote;

import java.util.ArrayList;

interface IAddProfitLossView {

    void setDefaultDate(String dateString);

    void showCommonToastStr(String toast);

    void showTotalRateView(String totalMarketPrice, boolean isTotalPriceMinus);

    void onChangeProfitLossInfo(int item, double profitLossNumber, double profitLossRatio, int polar);

    void showLoadingOperation(boolean show);

    void exitActivity(boolean hideKeyboard, BaseStockData baseStockData);

    void showHoldingSell(boolean show, int type);

    void getQuoteComplete(ArrayList<PortfolioStockData> portfolioStockDatasArrayList, HistoryProfitLossQuote profitLossQuote, boolean isHisToday);

    void showAutoAddLayout(boolean show, boolean autoAddChecked);
}
