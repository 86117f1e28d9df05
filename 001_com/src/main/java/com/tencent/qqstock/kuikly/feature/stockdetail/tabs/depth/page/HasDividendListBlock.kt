/*
 * Predicate that is true only when the dividend list exists and has at least one entry, so a null
 * or empty list gives false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

internal class HasDividendListBlock(
    private val page: StockDetailETFDepthTabPage,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.data?.data?.dividend?.dividenedList != null && page.data!!.data!!.dividend!!.dividenedList!!.isNotEmpty()
    }
}
