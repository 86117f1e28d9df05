/*
 * Lays out a line-legend entry as a horizontal, vertically centred row, using the same 6-unit
 * density-scaled margins as circle entries.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

@Suppress("UNCHECKED_CAST")
internal class HKTrendViewBuildLegendLineRowAttr(private val trendView: HKTrendView) : Function1<DivAttr, Unit> {
    override fun invoke(p1: DivAttr) {
        p1.flexDirectionRow()
        p1.alignItemsCenter()
        // Equal margins on each side mean adjacent entries are separated by two scaled margins.
        p1.marginLeft(this.trendView.scaleForDensity(6f))
        p1.marginRight(this.trendView.scaleForDensity(6f))
    }
}
