/*
 * Callback for a tapped profit/loss item, with its summary, the full list and its position.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import com.tencent.portfolio.profitloss2.v2.data.StockSummary;

import java.util.ArrayList;

interface OnProfitLossItemClickListener {
    void onItemClick(StockSummary stockSummary, ArrayList<StockSummary> totalList, int position);
}
