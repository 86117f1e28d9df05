/*
 * Forwards the stock-holder card's Gdtj detail click to page.onGdtjDetailClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

internal class GdtjDetailClickHandler(private val page: QSStockDetailUSBriefTabPage) : () -> Unit {
    override fun invoke() {
        page.onGdtjDetailClick()
    }
}
