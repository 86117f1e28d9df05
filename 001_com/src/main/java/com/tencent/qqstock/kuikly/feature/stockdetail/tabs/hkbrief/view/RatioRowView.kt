package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/** Canvas, a plain Div and a Div shown only while the condition holds */
internal class RatioRowView(
    private val holder: HKBriefStockHolderView
) : (DivView) -> Unit {
    /**
     * Builds the row in a fixed order: canvas, plain Div, then the conditional block. Reordering
     * the calls changes the on-screen order.
     */
    override fun invoke(view: DivView) {
        view.attr(RatioRowAttr(holder))
        view.Canvas(RatioRowCanvasStyle, RatioRowCanvas(holder))
        view.View(RatioRowDiv(holder))
        // The last child exists only while RatioRowCondition returns a truthy value.
        view.vif(RatioRowCondition(holder), VifConditionView(holder))
    }
}
