/*
 * Builds the touch overlay with all position offsets zero, wires its click and long-press
 * handlers, and shows the touch-line canvas only while TouchModelActiveCondition is true.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView

class TouchOverlayInit(private val ctx: Lv2AllHqGraphView) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(AbsolutePositionZeroDivAttr)
        view.event(TouchEventInit(ctx))
        view.vif(
            TouchModelActiveCondition(ctx),
            TouchLineVif(ctx)
        )
    }
}
