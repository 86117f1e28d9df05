/*
 * Returns true when the page holds a non-null defaultSYL.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

internal class StockDetailETFDepthHasDefaultSYL(
    private val page: StockDetailETFDepthTabPage,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.defaultSYL != null
    }
}
