/*
 * True only above eight stocks, so nine gives true and eight gives false.
 */
package com.tencent.qqstock.kuikly.feature.search.view

internal class SearchFundHasMoreStocks(
    private val ctx: CSearchFundView
) : () -> Boolean {
    override fun invoke(): Boolean = ctx.curStocks.size > 8

}
