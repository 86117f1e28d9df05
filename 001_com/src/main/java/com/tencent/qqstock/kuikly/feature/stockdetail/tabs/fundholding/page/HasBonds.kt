/*
 * Condition that is true only when the page holds at least one bond.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class HasBonds(private val page: FundHoldingModulePage) : () -> Boolean {
    override fun invoke(): Boolean = page.prBonds.isNotEmpty()
}
