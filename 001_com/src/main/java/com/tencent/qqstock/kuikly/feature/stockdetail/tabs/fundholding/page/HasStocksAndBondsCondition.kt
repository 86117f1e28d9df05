/*
 * True only when prStock and prBond are both non-empty; a null holdingData fails both checks, so
 * the result is false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class HasStocksAndBondsCondition(
    private val page: QSStockDetailFundHoldingTabPage
) : () -> Boolean {
    override fun invoke(): Boolean {
        return !page.holdingData?.prStock.isNullOrEmpty() &&
                !page.holdingData?.prBond.isNullOrEmpty()
    }
}
