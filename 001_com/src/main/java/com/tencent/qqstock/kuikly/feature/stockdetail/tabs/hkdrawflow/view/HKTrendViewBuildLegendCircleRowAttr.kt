/*
 * Lays out a circle-legend entry as a horizontal row, with children centred vertically and scaled
 * 6-unit margins on both sides.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

@Suppress("UNCHECKED_CAST")
internal class HKTrendViewBuildLegendCircleRowAttr(private val trendView: HKTrendView) : Function1<DivAttr, Unit> {
    override fun invoke(p1: DivAttr) {
        p1.flexDirectionRow()
        p1.alignItemsCenter()
        // Left and right margins are equal, so two neighbouring rows built this way sit twice the
        // scaled 6 apart.
        p1.marginLeft(this.trendView.scaleForDensity(6f))
        p1.marginRight(this.trendView.scaleForDensity(6f))
    }
}
