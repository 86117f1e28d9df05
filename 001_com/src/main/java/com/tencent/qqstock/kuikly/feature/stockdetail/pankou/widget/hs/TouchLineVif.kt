/*
 * Content of the vif branch: one canvas, set up by TouchLineCanvasInit and painted by
 * TouchLineDraw, which exists only while the branch's condition holds.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Canvas

class TouchLineVif(private val ctx: Lv2AllHqGraphView) : Function1<ConditionView, Unit> {
    override fun invoke(vif: ConditionView) {
        vif.Canvas(TouchLineCanvasInit, TouchLineDraw(ctx))
    }
}
