/*
 * True only when hasPrevSeasonSection("bond") holds and the funds list is also non-empty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class PrevSeasonBondCondition(private val page: FundHoldingModulePage) : () -> Boolean {
    override fun invoke(): Boolean = page.hasPrevSeasonSection("bond") && !page.funds.isEmpty()
}
