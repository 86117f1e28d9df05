/*
 * Wires the realtime selector's two callbacks: tab switches go to FundHoldingTabChanged, which
 * also reports the switch, and date picks update the page's selectedDateIndex.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.RealtimeSelectorViewEvent

internal class FundHoldingRealtimeSelectorEvent(private val page: FundHoldingModulePage) : (RealtimeSelectorViewEvent) -> Unit {
    override fun invoke(event: RealtimeSelectorViewEvent) {
        event.onTabChanged = FundHoldingTabChanged(page)
        event.onDateChanged = FundHoldingRealtimeDateChanged(page)
    }
}
