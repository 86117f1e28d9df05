/*
 * Fills a StocksViewAttr with the fund list from page.holdingData, using fixed Chinese headings
 * and passing item clicks to page.onFundItemClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.StocksViewAttr

internal class FundHoldingListBlock(
    private val page: QSStockDetailFundHoldingTabPage
) : (StocksViewAttr) -> Unit {
    override fun invoke(attr: StocksViewAttr) {
        attr.apply {
            title = "重仓基金"
            headerLeftText = "基金名称"
            headerMiddleText = "涨跌幅"
            headerRightText = "净值占比"
            // Clearing first makes repeated calls replace the rows instead of appending to them;
            // null data leaves the list empty.
            items.clear()
            items.addAll(page.holdingData?.prFund ?: emptyList())
            totalRatio = page.holdingData?.prTotalFund ?: ""
            footerLeftText = "重仓基金占比总计"
            onItemClick = { item ->
                page.onFundItemClick(item)
            }
        }
    }
}
