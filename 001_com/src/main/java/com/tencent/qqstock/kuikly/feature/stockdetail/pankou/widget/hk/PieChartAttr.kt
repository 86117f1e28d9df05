/*
 * Sizes the chart container with flex weight 10, stretched on the cross axis. Its fixed
 * density-scaled height of 160 matches the row height set by SummaryRowAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PieChartAttr(
    private val header: FenjiaSummaryHeaderView,
) : Function1<DivAttr, Unit> {
    override fun invoke(t: DivAttr) {
        t.flex(10f)
        t.alignSelfStretch()
        t.height(header.scaleForDensity(160f))
    }
}
