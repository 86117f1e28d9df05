/*
 * Builds the main chart area: a flexed container holding a full-size canvas, whose draw and
 * long-press callbacks report back to the shared view, plus a touch panel added on a condition.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.directives.a as vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.a as Canvas

/**
 * 主图 Canvas 区域 + 触控浮层。
 */
internal class CanvasSection(private val value: PlateMoneyFlowNorthboundView) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr(CanvasSectionAttr(value))
        view.Canvas(CanvasSectionCanvas(value), CanvasSectionDraw(value))
        // The condition reads isLongPressing, so the touch panel appears only after
        // handleLongPress sets that flag.
        view.vif(CanvasSectionIsLongPressing(value), CanvasSectionTouchCondition(value))
    }
}
