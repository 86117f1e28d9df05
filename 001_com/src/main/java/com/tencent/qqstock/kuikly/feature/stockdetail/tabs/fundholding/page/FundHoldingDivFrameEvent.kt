/*
 * Attaches a frame-change listener to a div's event block, so each new frame is forwarded through
 * FundHoldingFrameDidChanged for this page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.base.event.onFrameChanged
import com.tencent.kuikly.core.views.DivEvent

internal class FundHoldingDivFrameEvent(private val page: FundHoldingModulePage) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        // A fresh forwarder bound to the same page is created each time this event block runs.
        event.onFrameChanged(FundHoldingFrameDidChanged(page))
    }
}
