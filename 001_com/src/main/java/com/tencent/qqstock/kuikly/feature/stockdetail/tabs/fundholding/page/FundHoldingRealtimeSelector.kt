/*
 * Configures the realtime selector view with its attributes and then its event callbacks, each
 * wrapper holding the same page so the view reads from and writes to it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.RealtimeSelectorView

internal class FundHoldingRealtimeSelector(private val page: FundHoldingModulePage) : (RealtimeSelectorView) -> Unit {
    override fun invoke(it: RealtimeSelectorView) {
        it.attr(FundHoldingRealtimeSelectorAttr(page))
        it.event(FundHoldingRealtimeSelectorEvent(page))
    }
}
