/*
 * Reports whether the page has at least one hot stock.
 */
package com.tencent.qqstock.kuikly.feature.search.page

internal class HasHotStocks(private val ctx: CSearchPage) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return ctx.hotStocks.isNotEmpty()
    }
}
