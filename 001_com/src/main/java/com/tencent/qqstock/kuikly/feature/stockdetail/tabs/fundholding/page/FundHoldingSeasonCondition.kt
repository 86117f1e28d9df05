/*
 * True only without realtime data and with at least two dates; for example, a single date yields
 * false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class FundHoldingSeasonCondition(private val page: FundHoldingModulePage) : () -> Boolean {
    override fun invoke(): Boolean {
        return !page.hasRealtimeData && page.dateSelector.size > 1
    }
}
