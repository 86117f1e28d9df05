/*
 * Adds a canvas to a condition branch. The shared canvas block configures the canvas, and the
 * long-press renderer draws its contents for the given view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Canvas

internal class ETFDepthEvaluationViewCanvasCondition(private val view: ETFDepthEvaluationView): (ConditionView) -> Unit{
    override fun invoke(vif: ConditionView) {
        vif.Canvas(ETFDepthEvaluationViewCanvasBlock,
            ETFDepthEvaluationViewLongPressDraw(view)
        )
    }
}
