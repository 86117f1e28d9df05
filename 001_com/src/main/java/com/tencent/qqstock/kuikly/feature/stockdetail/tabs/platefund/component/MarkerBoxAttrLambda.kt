/*
 * Lays out the floating marker box. It is placed absolutely 10 from the top and is 150 wide, with
 * rounded corners, inner padding and its rows stacked in a column, all scaled for density.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class MarkerBoxAttrLambda(
    private val view: PlateMoneyFlowTodayView
) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.top(view.scaleForDensity(10f))
        // Place the box on the side opposite to the pressed position
        if (view.longPressX > view.canvasWidth / 2) {
            attr.left(view.scaleForDensity(20f))
        } else {
            attr.right(view.scaleForDensity(20f))
        }
        attr.width(view.scaleForDensity(150f))
        attr.backgroundColor(view.markerBgColor())
        attr.borderRadius(view.scaleForDensity(4f))
        attr.paddingTop(view.scaleForDensity(8f))
        attr.paddingBottom(view.scaleForDensity(8f))
        attr.paddingLeft(view.scaleForDensity(10f))
        attr.paddingRight(view.scaleForDensity(10f))
        attr.flexDirectionColumn()
    }
}
