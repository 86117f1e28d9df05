/*
 * Reports whether the page's data holds a non-empty tenHolder holder collection; a null at any
 * step yields false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

internal class TenHolderNotEmptyCheck(
    private val page: StockDetailETFDepthTabPage
) : () -> Boolean {
    override fun invoke(): Boolean {
        val holder = page.data?.data?.tenHolder?.holder
        // The && short-circuits, so the !! chain runs only once the holder was read as non-null.
        return holder != null && page.data!!.data!!.tenHolder!!.holder!!.isNotEmpty()
    }
}
