/*
 * Builds the summary header body by applying its attribute and then adding four children: two
 * leading parts, the chart-and-column section, and the closing bar. The order of the View calls
 * sets the order in which the children are laid out.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * Summary header body.
 */
internal class SummaryHeaderBody(private val header: FenjiaSummaryHeaderView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(SummaryHeaderBodyAttr(header))
        divView.View(SummaryHeaderBodyFirst(header))
        divView.View(SummaryHeaderBodySecond(header))
        divView.View(SummaryHeaderSection(header))
        divView.View(SummaryHeaderBar(header))
    }
}
