/*
 * True when the page's prStocks list has at least one entry; returns false for an empty list.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class FundHoldingStocksCondition(private val page: FundHoldingModulePage) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.prStocks.isNotEmpty()
    }
}
