/*
 * Stores the date index picked in the season selector as the page's selectedDateIndex, just like
 * the realtime date handler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class FundHoldingSeasonDateChanged(private val page: FundHoldingModulePage) : (Int) -> Unit {
    override fun invoke(it: Int) {
        page.selectedDateIndex = it
    }
}
