/*
 * Builds a title row as a start-aligned flex row holding one text child built by
 * ETFDepthPerformanceTitleTextView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class TitleRowDiv(private val view: ETFDepthPerformanceView) : Function1<DivView, Unit> {
    override fun invoke(div: DivView) {
        div.attr(RowDivAttr)
        div.addText { ETFDepthPerformanceTitleTextView(view)(this) }
    }
}
