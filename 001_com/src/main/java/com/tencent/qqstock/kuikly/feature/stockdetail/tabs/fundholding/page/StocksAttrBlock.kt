/*
 * Fills the stock list's attributes with fixed column and footer labels, a footer total from
 * page.formatTotalRatio(page.totalStock), the page's stocks and stockCode, reporting turned on,
 * realtime turned off, and the data type "stock".
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.StocksViewAttr

internal class StocksAttrBlock(
    private val page: FundHoldingModulePage,
) : (StocksViewAttr) -> Unit {
    override fun invoke(it: StocksViewAttr) {
        it.headerTitle = "重仓股票"
        it.headerLeftText = "股票名称"
        it.headerCenterText = "涨跌幅"
        it.headerRightText = "净值占比"
        it.footerLeftText = "重仓持股占比总计"
        it.footerRightText = page.formatTotalRatio(page.totalStock)
        it.stocks = page.stocks
        it.stockCode = page.stockCode
        it.shouldReport = true
        it.isRealtime = false
        it.dataType = "stock"
    }
}
