/*
 * Returns true only when holding data exists and both its product and industry lists are
 * non-empty. Null data gives false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

/**
 * FundHoldingPage 拆分代码块 - HasProductAndIndustry
 */
internal class HasProductAndIndustry(
    private val page: QSStockDetailFundHoldingTabPage,
) : (() -> Boolean) {
    override fun invoke(): Boolean {
        return !page.holdingData?.product.isNullOrEmpty() && !page.holdingData?.industry.isNullOrEmpty()
    }
}
