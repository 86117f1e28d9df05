/*
 * Click callback that forwards an industry click to the page's onIndustryClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

internal class IndustryClickHandler(private val page: QSStockDetailUSBriefTabPage) : (() -> Unit) {
    override fun invoke() {
        page.onIndustryClick()
    }
}
