/*
 * Returns true only when the page's holding data exists and its industry list is non-empty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

/**
 * FundHoldingPage 拆分代码块 - HasIndustry
 */
internal class HasIndustry(
    private val page: QSStockDetailFundHoldingTabPage,
) : (() -> Boolean) {
    override fun invoke(): Boolean {
        return !page.holdingData?.industry.isNullOrEmpty()
    }
}
