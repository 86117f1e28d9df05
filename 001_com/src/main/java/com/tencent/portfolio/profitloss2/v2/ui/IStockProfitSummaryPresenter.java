/*
 * Loads a stock's profit/loss summary, either by default, for a given stock or from a given
 * record.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.profitloss2.v2.data.ProfitLossRecord;

interface IStockProfitSummaryPresenter {
    void load();

    void loadStock(BaseStockData stockData);

    void loadRecord(ProfitLossRecord profitLossRecord);
}
