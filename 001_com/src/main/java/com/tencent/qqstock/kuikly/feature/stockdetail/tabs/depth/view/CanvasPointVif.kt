/*
 * Used as the branch content of a ConditionView. It adds one View built by CanvasPointBubble,
 * which shares the same ETFDepthEvaluationView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/**
 * 最后数据点气泡的条件内容。
 */
internal class CanvasPointVif(private val view: ETFDepthEvaluationView) : (ConditionView) -> Unit {

    override fun invoke(conditionView: ConditionView) {
        conditionView.View(CanvasPointBubble(view = view))
    }
}
