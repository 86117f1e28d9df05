/*
 * Fills a StocksView's attrs from page.holdingData: stock rows, their total ratio, a fixed title
 * and footer label, and StockItemClickHandler for taps.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.StocksViewAttr

internal class StocksViewAttrBinder(
    private val page: QSStockDetailFundHoldingTabPage
) : (StocksViewAttr) -> Unit {
    override fun invoke(attr: StocksViewAttr) {
        attr.title = "重仓股票"
        // Clearing before adding keeps only the current rows on a rebind; missing data leaves no
        // rows.
        attr.items.clear()
        attr.items.addAll(page.holdingData?.prStock ?: emptyList())
        attr.totalRatio = page.holdingData?.prTotalStock ?: ""
        attr.footerLeftText = "重仓持股占比总计"
        attr.onItemClick = StockItemClickHandler(page)
    }
}
