/*
 * Fills the header's top row. It applies SummaryRowAttr, then adds the title text and then the
 * tips view, so the title comes first.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SummaryRow(private val view: FenjiaSummaryHeaderView) : (DivView) -> Unit {
    override fun invoke(rootView: DivView) {
        val vc = rootView
        rootView.attr(SummaryRowAttr(view))
        // A new TitleText is built for each call and applied straight to the new text view.
        vc.addText { TitleText(view)(this) }
        vc.View(TipsView(view))
    }
}
