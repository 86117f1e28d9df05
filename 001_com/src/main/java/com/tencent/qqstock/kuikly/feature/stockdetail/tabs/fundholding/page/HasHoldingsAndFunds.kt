/*
 * True when the page has stocks or bonds and also has funds; for example, no stocks, two bonds and
 * one fund gives true.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class HasHoldingsAndFunds(private val page: FundHoldingModulePage) : () -> Boolean {
    override fun invoke(): Boolean =
        (page.prStocks.isNotEmpty() || page.prBonds.isNotEmpty()) && page.prFunds.isNotEmpty()
}
