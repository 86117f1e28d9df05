/*
 * Stateless singleton canvas initializer that only applies ChartFlexAttr, so one instance serves
 * every chart section.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.CanvasView

internal object ChartCanvasInit : Function1<CanvasView, Unit> {
    override fun invoke(canvas: CanvasView) {
        canvas.attr(ChartFlexAttr)
    }
}
