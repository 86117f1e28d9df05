/*
 * Receives the option index that ProfitLossExchangeDialog passes on from its option clicks.
 */
package com.tencent.portfolio.profitlosssummary;

public interface ProfitLossExchangeDialog$ExchangeListener {
    void onExchangeSelected(int i);
}
