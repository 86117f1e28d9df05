/*
 * Forwards a touch on the short-selling view to the page's onShortSellingViewTouch.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

internal class ShortSellingViewTouchHandler(private val page: QSStockDetailUSBriefTabPage) : (() -> Unit) {
    override fun invoke() {
        page.onShortSellingViewTouch()
    }
}
