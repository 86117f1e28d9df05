/*
 * Builds the last-point label box by applying LastPointLabelAttr to the div, then adding one text
 * child styled through LastPointTextView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class LastPointDiv(private val view: ETFDepthPerformanceView) : Function1<DivView, Unit> {
    override fun invoke(div: DivView) {
        div.attr(LastPointLabelAttr(view))
        div.addText { LastPointTextView(view)(this) }
    }
}
