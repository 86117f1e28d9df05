/*
 * Forwards a website click from the essential-info view to the page's onWebsiteClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

internal class WebsiteClickHandler(private val page: QSStockDetailUSBriefTabPage) : (() -> Unit) {
    override fun invoke() {
        page.onWebsiteClick()
    }
}
