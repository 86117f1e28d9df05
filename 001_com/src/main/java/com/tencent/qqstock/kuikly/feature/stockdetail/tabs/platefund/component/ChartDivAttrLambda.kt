/*
 * Sizes the chart container to a fixed height of 195 with side margins of 8. Each value is scaled
 * for screen density through the owning view; no width is set here.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ChartDivAttrLambda(
    private val view: PlateMoneyFlowTodayView
) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.height(view.scaleForDensity(195f))
        attr.marginLeft(view.scaleForDensity(8f))
        attr.marginRight(view.scaleForDensity(8f))
    }
}
