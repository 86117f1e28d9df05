/*
 * Fills a StocksViewAttr for the fund holdings list from page state: fixed labels, the funds list,
 * the stock code, and a footer total formatted from page.totalFund.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.StocksViewAttr

internal class FundStocksAttr(private val page: FundHoldingModulePage) : (StocksViewAttr) -> Unit {
    override fun invoke(attr: StocksViewAttr) {
        attr.apply {
            headerTitle = "重仓基金"
            headerLeftText = "基金名称"
            headerCenterText = "涨跌幅"
            headerRightText = "净值占比"
            footerLeftText = "重仓基金占比总计"
            footerRightText = page.formatTotalRatio(page.totalFund)
            stocks = page.funds
            stockCode = page.stockCode
            // Reporting is switched on and realtime off, and dataType "fund" matches the tag that
            // FundStocksEvent passes to handleStockClick.
            shouldReport = true
            isRealtime = false
            dataType = "fund"
        }
    }
}
