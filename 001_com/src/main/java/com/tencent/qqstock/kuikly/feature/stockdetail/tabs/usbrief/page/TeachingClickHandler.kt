/*
 * Forwards the teaching view's click to page.onTeachingClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

internal class TeachingClickHandler(private val page: QSStockDetailUSBriefTabPage) : () -> Unit {
    override fun invoke() {
        page.onTeachingClick()
    }
}
