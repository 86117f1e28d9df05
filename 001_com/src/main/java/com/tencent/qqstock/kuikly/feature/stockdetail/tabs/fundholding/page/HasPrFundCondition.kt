/*
 * Returns true only when page.holdingData exists and its prFund list has at least one entry.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class HasPrFundCondition(
    private val page: QSStockDetailFundHoldingTabPage
) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.holdingData?.prFund?.isNotEmpty() == true
    }
}
