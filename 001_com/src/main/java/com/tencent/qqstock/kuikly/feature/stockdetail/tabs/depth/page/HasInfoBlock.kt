/*
 * Predicate that is true when page.data and its inner data carry a non-null info.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

internal class HasInfoBlock(
    private val page: StockDetailETFDepthTabPage,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.data?.data?.info != null
    }
}
