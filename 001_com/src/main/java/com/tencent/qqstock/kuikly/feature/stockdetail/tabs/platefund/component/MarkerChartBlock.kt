/*
 * Builds the chart block: it applies the chart attributes, then adds the canvas with its setup and
 * draw callbacks. Last comes the marker card, which is shown only while isLongPressing is true.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.DivView

/**
 * MarkerChartBlock.kt - Canvas 区域（含长按标记卡片）
 */
internal class MarkerChartBlock(private val view: PlateMoneyFlowHistoryView) : (DivView) -> Unit {
    override fun invoke(div: DivView) {
        div.attr(ChartAttrBlock(view))
        div.Canvas(CanvasSetup(view), CanvasDrawing(view))
        div.vif(LongPressingCondition(view), MarkerConditionBlock(view))
    }
}
