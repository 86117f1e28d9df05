package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.dp

internal class MarkerBoxAttrLambda(
    private val view: PlateMoneyFlowTodayView
) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.top(dp(view, 10f))
        // Place the box on the side opposite to the pressed position
        if (view.longPressX > view.canvasWidth / 2) {
            // A press right of centre puts the box 20 from the left edge.
            attr.left(dp(view, 20f))
        } else {
            // A press exactly at half the width counts as left, so the box goes right.
            attr.right(dp(view, 20f))
        }
        attr.width(dp(view, 150f))
        attr.backgroundColor(view.markerBgColor())
        attr.borderRadius(dp(view, 4f))
        attr.paddingTop(dp(view, 8f))
        attr.paddingBottom(dp(view, 8f))
        attr.paddingLeft(dp(view, 10f))
        attr.paddingRight(dp(view, 10f))
        attr.flexDirectionColumn()
    }
}
