/*
 * True only when realtime data exists and the first tab, index 0, is selected.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class FundHoldingRealtimeCondition(private val page: FundHoldingModulePage) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.hasRealtimeData && page.selectedTabIndex == 0
    }
}
