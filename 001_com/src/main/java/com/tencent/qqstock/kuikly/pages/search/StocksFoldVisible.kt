/*
 * True only with more stocks than MAX_FUND_COUNT, fold state on and managers non-empty;
 * StocksFoldHidden is its exact negation.
 */
package com.tencent.qqstock.kuikly.pages.search
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class StocksFoldVisible(val view: CSearchFundView) : () -> Boolean {
    override fun invoke(): Boolean {
        return view.curStocks.size > CSearchFundView.MAX_FUND_COUNT && view.stocksFoldState && !view.managers.isEmpty()
    }
}
