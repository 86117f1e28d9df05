/*
 * Returns true only when the page has at least one stock to show.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class HasStocksCondition(
    private val page: FundHoldingModulePage,
) : () -> Boolean {
    override fun invoke(): Boolean = page.stocks.isNotEmpty()
}
