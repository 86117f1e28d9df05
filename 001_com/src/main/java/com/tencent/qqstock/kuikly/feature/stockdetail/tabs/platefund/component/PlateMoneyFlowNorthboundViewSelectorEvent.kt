/*
 * Registers a click handler on the selector anchor's events, so a tap reaches the owning view
 * through the click action.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorViewEvent

internal class PlateMoneyFlowNorthboundViewSelectorEvent(private val view: PlateMoneyFlowNorthboundView) : (QSSelectorAnchorViewEvent) -> Unit {

    override fun invoke(event: QSSelectorAnchorViewEvent) {
        event.click(PlateMoneyFlowNorthboundViewSelectorClickAction(view))
    }

}
