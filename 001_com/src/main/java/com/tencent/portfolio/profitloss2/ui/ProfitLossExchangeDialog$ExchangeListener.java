/*
 * Receives the tapped item index: 0 for the rmb item, 1 for hkd, 2 for usd.
 */
package com.tencent.portfolio.profitloss2.ui;

public interface ProfitLossExchangeDialog$ExchangeListener {
    void onExchangeItemClicked(int which);
}
