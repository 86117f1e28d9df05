/*
 * Condition lambda returning the page's hasRealtimeData flag, read fresh at each evaluation.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class FundHoldingHasRealtimeDataCondition(private val page: FundHoldingModulePage) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.hasRealtimeData
    }
}
