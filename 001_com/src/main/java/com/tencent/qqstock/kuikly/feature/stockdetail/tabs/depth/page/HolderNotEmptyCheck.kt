/*
 * Reports whether the page's data holds a non-empty holder collection; any null along the chain
 * yields false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

internal class HolderNotEmptyCheck(
    private val page: StockDetailETFDepthTabPage
) : () -> Boolean {
    override fun invoke(): Boolean {
        val holder = page.data?.data?.holder
        // The && short-circuits, so the !! chain runs only after holder was seen as non-null.
        return holder != null && page.data!!.data!!.holder!!.isNotEmpty()
    }
}
