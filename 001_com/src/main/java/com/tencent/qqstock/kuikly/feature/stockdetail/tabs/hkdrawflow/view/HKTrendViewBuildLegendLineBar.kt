/*
 * Styles a view as a short coloured legend bar, 10 wide and 3 tall and scaled for density, with a
 * gap of 4 after it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

@Suppress("UNCHECKED_CAST")
internal class HKTrendViewBuildLegendLineBar(private val trendView: HKTrendView, private val color: Color) : Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr {
            width(this@HKTrendViewBuildLegendLineBar.trendView.scaleForDensity(10f))
            height(this@HKTrendViewBuildLegendLineBar.trendView.scaleForDensity(3f))
            // The radius of 1.5 is half the 3 height, so both short ends are fully rounded.
            borderRadius(this@HKTrendViewBuildLegendLineBar.trendView.scaleForDensity(1.5f))
            backgroundColor(this@HKTrendViewBuildLegendLineBar.color)
            marginRight(this@HKTrendViewBuildLegendLineBar.trendView.scaleForDensity(4f))
        }
    }
}
