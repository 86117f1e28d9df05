/*
 * Forwards the dividends card's info click to page.onDividendsInfoClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

/**
 * 分红派息说明点击
 */
internal class DividendsInfoClickHandler(private val page: QSStockDetailUSBriefTabPage) : () -> Unit {
    override fun invoke() {
        page.onDividendsInfoClick()
    }
}
