/*
 * True only when both the stock list and the bond list are non-empty; if either is empty, the
 * result is false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class HasStocksAndBonds(private val page: FundHoldingModulePage) : () -> Boolean {
    override fun invoke(): Boolean = page.prStocks.isNotEmpty() && page.prBonds.isNotEmpty()
}
