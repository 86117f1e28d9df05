/*
 * Forwards the dividends card's detail click to page.onDividendsDetailClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

/**
 * 分红派息详情点击
 */
internal class DividendsDetailClickHandler(private val page: QSStockDetailUSBriefTabPage) : () -> Unit {
    override fun invoke() {
        page.onDividendsDetailClick()
    }
}
