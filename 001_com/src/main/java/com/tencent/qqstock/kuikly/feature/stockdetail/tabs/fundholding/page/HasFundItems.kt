/*
 * Returns true when holdingData exists and its fund list is non-empty; null data or a null list
 * gives false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class HasFundItems(
    private val page: QSStockDetailFundHoldingTabPage,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.holdingData?.fund?.isNotEmpty() == true
    }
}
