/*
 * Applies TrailingSpacerAttr, which is built from the header view, to the given DivView. It adds
 * no children.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivView

/** 汇总行之间的竖向间隔 */
internal class TrailingSpacer(
    private val view: FenjiaSummaryHeaderView,
    ) : (DivView) -> Unit {
    override fun invoke(spacer: DivView) {
        spacer.attr(TrailingSpacerAttr(view))
    }
}
