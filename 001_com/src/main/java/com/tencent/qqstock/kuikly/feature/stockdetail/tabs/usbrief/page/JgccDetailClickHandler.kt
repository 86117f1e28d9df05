/*
 * Forwards the stock-holder card's Jgcc detail click to page.onJgccDetailClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

internal class JgccDetailClickHandler(private val page: QSStockDetailUSBriefTabPage) : () -> Unit {
    override fun invoke() {
        page.onJgccDetailClick()
    }
}
