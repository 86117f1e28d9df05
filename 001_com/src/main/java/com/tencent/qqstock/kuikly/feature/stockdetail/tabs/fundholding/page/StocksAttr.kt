/*
 * Fills a StocksView's attributes from the page's holding data: fixed labels, stock rows, total
 * ratio text and a click handler routed to the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.StocksViewAttr

internal class StocksAttr(private val page: QSStockDetailFundHoldingTabPage) : (StocksViewAttr) -> Unit {
    override fun invoke(attr: StocksViewAttr) {
        // 设置标题
        attr.title = "重仓股票"
        
        // 设置数据
        attr.items.clear()
        // Clearing first stops repeated calls from stacking duplicate rows; missing stock data
        // leaves the list empty.
        attr.items.addAll(page.holdingData?.stock ?: emptyList())
        
        // 设置占比总计
        attr.totalRatio = page.holdingData?.totalStock ?: ""
        
        // 设置底部文本
        attr.footerLeftText = "重仓持股占比总计"
        
        // 设置点击事件
        attr.onItemClick = StockItemClick(page)
    }
}
