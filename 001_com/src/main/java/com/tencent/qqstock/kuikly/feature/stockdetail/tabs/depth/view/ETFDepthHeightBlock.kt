/*
 * Div builder that applies ETFDepthHeightAttr and passes the owning view along, so the 12-unit
 * height gets scaled.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView

internal class ETFDepthHeightBlock(
    private val view: ETFDepthEvaluationView,
) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr(ETFDepthHeightAttr(view))
    }
}
