/*
 * Turns the given DivView into a spacer by applying LeadingSpacerAttr, which is built from the
 * header view. It adds no children.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivView

/** 汇总行之间的竖向间隔 */
internal class LeadingSpacer(
    private val view: FenjiaSummaryHeaderView,
    ) : (DivView) -> Unit {
    override fun invoke(spacer: DivView) {
        spacer.attr(LeadingSpacerAttr(view))
    }
}
