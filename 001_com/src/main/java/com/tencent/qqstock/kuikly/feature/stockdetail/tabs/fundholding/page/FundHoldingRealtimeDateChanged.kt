/*
 * Stores the date index picked in the realtime selector as the page's selectedDateIndex.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class FundHoldingRealtimeDateChanged(private val page: FundHoldingModulePage) : (Int) -> Unit {
    override fun invoke(it: Int) {
        page.selectedDateIndex = it
    }
}
