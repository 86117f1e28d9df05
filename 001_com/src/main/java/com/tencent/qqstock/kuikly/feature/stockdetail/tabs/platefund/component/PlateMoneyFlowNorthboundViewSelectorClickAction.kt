/*
 * Forwards any click on the selector to the view's onSelectButtonClicked; the click parameters are
 * not used.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.event.ClickParams

internal class PlateMoneyFlowNorthboundViewSelectorClickAction(private val view: PlateMoneyFlowNorthboundView) : (ClickParams) -> Unit {

    override fun invoke(it: ClickParams) {
        view.onSelectButtonClicked()
    }
}
