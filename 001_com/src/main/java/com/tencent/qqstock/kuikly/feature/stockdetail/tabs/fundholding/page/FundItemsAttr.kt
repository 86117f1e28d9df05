/*
 * Fills a StocksView attribute block with the fund holdings from the page's holdingData, adding a
 * middle header column that the bond list does not set, plus the total ratio and a click handler
 * forwarding to the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.StocksViewAttr

internal class FundItemsAttr(
    private val page: QSStockDetailFundHoldingTabPage,
) : (StocksViewAttr) -> Unit {
    override fun invoke(attr: StocksViewAttr) {
        attr.apply {
            title = "重仓基金"
            headerLeftText = "基金名称"
            headerMiddleText = "涨跌幅"
            headerRightText = "净值占比"
            // Clearing first keeps a repeated call from adding the same funds twice.
            items.clear()
            items.addAll(page.holdingData?.fund ?: emptyList())
            totalRatio = page.holdingData?.totalFund ?: ""
            footerLeftText = "重仓基金占比总计"
            onItemClick = OnFundItemClick(page)
        }
    }
}
