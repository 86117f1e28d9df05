/*
 * Returns true once the page holds a defaultSYL value, and false while it is still null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

internal class HasDefaultSylCheck(
    private val page: QSStockDetailETFDepthTabPage
) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.defaultSYL != null
    }
}
