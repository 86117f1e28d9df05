/*
 * True only when holdingData is present and its prBond list is non-null and non-empty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class HasBondCondition(
    private val page: QSStockDetailFundHoldingTabPage
) : () -> Boolean {
    override fun invoke(): Boolean {
        return !page.holdingData?.prBond.isNullOrEmpty()
    }
}
