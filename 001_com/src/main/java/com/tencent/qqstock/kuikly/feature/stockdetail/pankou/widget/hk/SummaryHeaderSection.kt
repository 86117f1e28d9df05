/*
 * Lays out the section that holds the pie chart followed by the summary column, with container
 * padding from RowPaddingAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * Summary header section.
 */
internal class SummaryHeaderSection(private val header: FenjiaSummaryHeaderView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(RowPaddingAttr(header))
        divView.View(PieChartView(header))
        divView.View(SummaryHeaderColumn(header))
    }
}
