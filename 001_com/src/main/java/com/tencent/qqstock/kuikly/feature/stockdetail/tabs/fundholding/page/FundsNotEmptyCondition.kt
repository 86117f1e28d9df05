/*
 * A condition that holds only while the page's funds list has at least one entry.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class FundsNotEmptyCondition(private val page: FundHoldingModulePage) : () -> Boolean {
    override fun invoke(): Boolean = !page.funds.isEmpty()
}
