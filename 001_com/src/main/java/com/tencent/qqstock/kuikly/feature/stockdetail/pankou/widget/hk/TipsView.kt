/*
 * Builds the tappable tips row. The row layout and the click event go on the container, then the
 * label and the icon are added in that order, so the icon follows the text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class TipsView(private val view: FenjiaSummaryHeaderView) : (DivView) -> Unit {
    override fun invoke(rootView: DivView) {
        rootView.attr(TipsRowAttr)
        rootView.event(TipsEvent(view))
        val vc = rootView
        vc.addText { TipsText(view)(this) }
        vc.addText { TipsIcon(view)(this) }
    }
}
