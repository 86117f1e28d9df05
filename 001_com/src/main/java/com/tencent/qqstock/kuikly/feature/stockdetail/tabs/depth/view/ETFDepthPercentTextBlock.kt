/*
 * Text builder that applies ETFDepthPercentTextAttr, giving it the owning view whose curViewModel
 * supplies the caption.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

internal class ETFDepthPercentTextBlock(
    private val view: ETFDepthEvaluationView,
) : Function1<TextView, Unit> {
    override fun invoke(it: TextView) {
        it.attr(ETFDepthPercentTextAttr(view))
    }
}
