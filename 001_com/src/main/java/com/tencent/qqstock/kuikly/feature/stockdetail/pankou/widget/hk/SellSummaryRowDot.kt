/*
 * Turns a DivView into the row's dot by applying SellSummaryRowDotAttr, which is built from the
 * header view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivView

internal class SellSummaryRowDot(
    private val view: FenjiaSummaryHeaderView,
    ) : (DivView) -> Unit {
    override fun invoke(dot: DivView) {
        dot.attr(SellSummaryRowDotAttr(view))
    }
}
