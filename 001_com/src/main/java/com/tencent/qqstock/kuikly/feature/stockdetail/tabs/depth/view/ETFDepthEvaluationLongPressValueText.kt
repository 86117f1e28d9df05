package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

/**
 * 长按画布数值文字。
 */
internal class ETFDepthEvaluationLongPressValueText(private val view: ETFDepthEvaluationView) : (TextView) -> Unit {

    override fun invoke(textView: TextView) {
        // Only applies the style; the number comes from ETFDepthEvaluationLongPressValueTextAttr.
        textView.attr(ETFDepthEvaluationLongPressValueTextAttr(view = view))
    }
}
