/*
 * Returns true only when holdingData exists and both its bond and fund lists are non-empty; a null
 * anywhere counts as false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class HasBondAndFund(
    private val page: QSStockDetailFundHoldingTabPage,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.holdingData?.bond?.isNotEmpty() == true && page.holdingData?.fund?.isNotEmpty() == true
    }
}
