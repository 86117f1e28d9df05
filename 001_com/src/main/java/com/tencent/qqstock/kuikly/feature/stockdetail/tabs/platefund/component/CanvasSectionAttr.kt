/*
 * Gives the chart container flex 1, so it fills whatever space its parent leaves along the main
 * axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr

internal class CanvasSectionAttr(private val value: PlateMoneyFlowNorthboundView) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
    }
}
