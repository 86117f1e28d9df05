/*
 * Builds the date row of the long-press panel. The DivView gets the shared row layout object, then
 * one date text child.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 长按画布数据面板日期行。
 */
internal class ETFDepthEvaluationLongPressRow(private val view: ETFDepthEvaluationView) : (DivView) -> Unit {

    override fun invoke(divView: DivView) {
        // The row attr is a singleton object, so unlike the other attrs it takes no view
        // reference.
        divView.attr(ETFDepthEvaluationLongPressRowAttr)
        divView.addText(
            init = ETFDepthEvaluationLongPressDateText(view = view),
        )
    }
}
