/*
 * True when there is no realtime data or tab 1 is selected; data present with tab 0 gives false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class RealtimeTabCondition(private val page: FundHoldingModulePage) : () -> Boolean {
    override fun invoke(): Boolean = !page.hasRealtimeData || page.selectedTabIndex == 1
}
