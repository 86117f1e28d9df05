/*
 * Returns true when holdingData exists and its bond list is non-empty; null data or a null list
 * gives false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class HasBondItems(
    private val page: QSStockDetailFundHoldingTabPage,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.holdingData?.bond?.isNotEmpty() == true
    }
}
