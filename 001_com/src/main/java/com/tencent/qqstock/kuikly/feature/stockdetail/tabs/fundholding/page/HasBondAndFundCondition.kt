/*
 * True only when the holding data has both a non-empty prBond and a non-empty prFund; null data,
 * or either value null or empty, gives false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class HasBondAndFundCondition(private val page: QSStockDetailFundHoldingTabPage) : () -> Boolean {
    override fun invoke(): Boolean {
        val prBond = page.holdingData?.prBond
        val hasBond = prBond != null && prBond.isNotEmpty()
        // prFund is read only after prBond passes.
        if (hasBond) {
            val prFund = page.holdingData?.prFund
            return prFund != null && prFund.isNotEmpty()
        }
        return false
    }
}
