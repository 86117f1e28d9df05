/*
 * Fills the holdings list view for the fund data type with fixed header and footer labels, the
 * page's fund list and stock code, and the formatted total fund ratio.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.StocksViewAttr

internal class FundHoldingStocksAttr(private val page: FundHoldingModulePage) : (StocksViewAttr) -> Unit {
    override fun invoke(attr: StocksViewAttr) {
        // 重仓基金列表（传入 fund 类型）
        attr.headerTitle = "重仓基金"
        attr.headerLeftText = "基金名称"
        attr.headerCenterText = "涨跌幅"
        attr.headerRightText = "净值占比"
        attr.footerLeftText = "重仓基金占比总计"
        // The footer total comes from the page formatting prTotalFund, so its format is controlled
        // by formatTotalRatio.
        attr.footerRightText = page.formatTotalRatio(page.prTotalFund)
        attr.stocks = page.prFunds
        attr.stockCode = page.stockCode
        // Both the reporting flag and the realtime flag are set to true unconditionally in this
        // block.
        attr.shouldReport = true
        attr.isRealtime = true
        // 埋点参数：基金
        attr.dataType = "fund"
    }
}
