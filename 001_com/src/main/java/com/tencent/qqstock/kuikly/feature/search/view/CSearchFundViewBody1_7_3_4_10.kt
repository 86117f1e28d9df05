package com.tencent.qqstock.kuikly.feature.search.view

internal class CSearchFundViewBody1_7_3_4_10(private val ctx: CSearchFundView) : () -> Boolean {
    override fun invoke(): Boolean {
        // True when the list is unfolded, has at most 8 stocks, or has no managers.
        return !this.ctx.stocksFoldState || this.ctx.curStocks.size <= 8 || this.ctx.managers.isEmpty()
    }
}
