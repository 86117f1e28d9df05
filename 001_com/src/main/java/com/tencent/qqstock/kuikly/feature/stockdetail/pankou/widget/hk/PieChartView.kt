/*
 * Sizes a DivView with PieChartAttr, then hands that same view to header.buildPieChart to build
 * the chart.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivView

internal class PieChartView(
    private val header: FenjiaSummaryHeaderView,
) : Function1<DivView, Unit> {
    override fun invoke(t: DivView) {
        t.attr(PieChartAttr(header))
        header.buildPieChart(t)
    }
}
