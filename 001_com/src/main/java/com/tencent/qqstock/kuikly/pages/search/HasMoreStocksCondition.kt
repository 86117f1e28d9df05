/*
 * Returns true only when ctx.curStocks is longer than CSearchFundView.MAX_FUND_COUNT; a size equal
 * to it returns false.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

class HasMoreStocksCondition(private val ctx: CSearchFundView) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.curStocks.size > CSearchFundView.MAX_FUND_COUNT
    }
}
