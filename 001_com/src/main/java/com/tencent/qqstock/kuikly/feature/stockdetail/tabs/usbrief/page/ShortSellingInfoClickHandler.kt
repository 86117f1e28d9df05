/*
 * Forwards the short-selling info click to the page's onShortSellingInfoClick method.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

internal class ShortSellingInfoClickHandler(private val page: QSStockDetailUSBriefTabPage) : (() -> Unit) {
    override fun invoke() {
        page.onShortSellingInfoClick()
    }
}
