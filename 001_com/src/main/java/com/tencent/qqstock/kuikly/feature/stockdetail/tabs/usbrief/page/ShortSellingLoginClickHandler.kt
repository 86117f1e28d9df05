/*
 * Forwards the short-selling login click to the page's onShortSellingLoginClick method.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

internal class ShortSellingLoginClickHandler(private val page: QSStockDetailUSBriefTabPage) : (() -> Unit) {
    override fun invoke() {
        page.onShortSellingLoginClick()
    }
}
