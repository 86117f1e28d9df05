/*
 * Fills a StocksViewAttr with fixed header and footer labels, the page's stocks and stock code,
 * and a footer total formatted from the page's stock total.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.StocksViewAttr

internal class StocksAttrConfig(private val page: FundHoldingModulePage) : (StocksViewAttr) -> Unit {
    override fun invoke(it: StocksViewAttr) {
        it.headerTitle = "\u91cd\u4ed3\u80a1\u7968"
        it.headerLeftText = "\u80a1\u7968\u540d\u79f0"
        it.headerCenterText = "\u6da8\u8dcc\u5e45"
        it.headerRightText = "\u51c0\u503c\u5360\u6bd4"
        it.footerLeftText = "\u91cd\u4ed3\u6301\u80a1\u5360\u6bd4\u603b\u8ba1"
        // Values are read from the page when invoke runs; these fields match FundStocksAttrConfig
        // exactly, and only the event wiring differs.
        it.footerRightText = page.formatTotalRatio(page.prTotalStock)
        it.stocks = page.prStocks
        it.stockCode = page.stockCode
        it.shouldReport = true
        it.isRealtime = true
        it.dataType = "stock"
    }
}
