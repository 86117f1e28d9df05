/*
 * Builds the last-data-point bubble in a DivView: it applies CanvasPointBubbleAttr styling from
 * the shared ETFDepthEvaluationView, then adds one text child set up by CanvasPointText.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 画布最后数据点气泡。
 */
internal class CanvasPointBubble(private val view: ETFDepthEvaluationView) : (DivView) -> Unit {

    override fun invoke(divView: DivView) {
        divView.attr(CanvasPointBubbleAttr(view = view))
        divView.addText(
            init = CanvasPointText(view = view),
        )
    }
}
