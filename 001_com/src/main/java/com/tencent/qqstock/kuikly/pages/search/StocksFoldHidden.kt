package com.tencent.qqstock.kuikly.pages.search
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class StocksFoldHidden(val view: CSearchFundView) : () -> Boolean {
    override fun invoke(): Boolean {
        // A count equal to maxFundCount passes neither this nor the visible check.
        return !view.stocksFoldState || view.curStocks.size < CSearchFundView.MAX_FUND_COUNT || view.managers.isEmpty()
    }
}
