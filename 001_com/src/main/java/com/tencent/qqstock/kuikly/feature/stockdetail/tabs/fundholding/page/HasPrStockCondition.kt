/*
 * True only when holdingData is present and prStock holds at least one item.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class HasPrStockCondition(
    private val page: QSStockDetailFundHoldingTabPage
) : () -> Boolean {
    override fun invoke(): Boolean {
        return !page.holdingData?.prStock.isNullOrEmpty()
    }
}
