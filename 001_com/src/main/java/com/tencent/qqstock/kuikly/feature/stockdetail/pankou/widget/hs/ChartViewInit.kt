/*
 * Builds the chart container by applying ChartSizeAttr, adding the main canvas set up by
 * CanvasInit and painted by MainContentDraw, then adding the touch overlay view after it; every
 * block shares the same graph view as state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

class ChartViewInit(private val ctx: Lv2AllHqGraphView) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(ChartSizeAttr(ctx))
        view.Canvas(
            CanvasInit,
            MainContentDraw(ctx)
        )
        view.View(TouchOverlayInit(ctx))
    }
}
