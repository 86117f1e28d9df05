package com.tencent.qqstock.kuikly.pages.search
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class StocksFoldHidden(val view: CSearchFundView) : () -> Boolean {
    override fun invoke(): Boolean {
        // The exact complement of the visible check, so a count equal to maxFundCount lands here.
        return !view.stocksFoldState || view.curStocks.size <= CSearchFundView.MAX_FUND_COUNT || view.managers.isEmpty()
    }
}
