/*
 * True for more than 8 folded stocks when any manager exists; 9 stocks qualify, but 8 do not.
 */
package com.tencent.qqstock.kuikly.feature.search.view

internal class CSearchFundViewBody1_7_3_4_1(private val ctx: CSearchFundView) : () -> Boolean {
    override fun invoke(): Boolean {
        return this.ctx.curStocks.size > 8 && this.ctx.stocksFoldState && !this.ctx.managers.isEmpty()
    }
}
