/*
 * Styles a view as a round legend dot, all sizes scaled by the trend view's density. The isActive
 * callback is read each time the attr block runs and picks a filled dot or an outlined one; the
 * trend view also supplies the outline colour for the outlined case.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

@Suppress("UNCHECKED_CAST")
internal class HKTrendViewBuildLegendCircleDot(private val trendView: HKTrendView, private val isActive: () -> Boolean, private val activeColor: Color) : Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr {
            width(this@HKTrendViewBuildLegendCircleDot.trendView.scaleForDensity(8f))
            height(this@HKTrendViewBuildLegendCircleDot.trendView.scaleForDensity(8f))
            // The radius of 4 is half the 8 width and height, scaled the same way, so the square
            // shows as a full circle at any density.
            borderRadius(this@HKTrendViewBuildLegendCircleDot.trendView.scaleForDensity(4f))
            if (this@HKTrendViewBuildLegendCircleDot.isActive()) {
                backgroundColor(this@HKTrendViewBuildLegendCircleDot.activeColor)
                // Both branches draw the same 1-unit border, so active and inactive dots stay the
                // same outer size.
                border(Border(this@HKTrendViewBuildLegendCircleDot.trendView.scaleForDensity(1f), BorderStyle.SOLID, this@HKTrendViewBuildLegendCircleDot.activeColor))
            } else {
                // Inactive entries are drawn as a hollow circle
                backgroundColor(Color.TRANSPARENT)
                border(Border(this@HKTrendViewBuildLegendCircleDot.trendView.scaleForDensity(1f), BorderStyle.SOLID, this@HKTrendViewBuildLegendCircleDot.trendView.subtitleColor))
            }
            marginRight(this@HKTrendViewBuildLegendCircleDot.trendView.scaleForDensity(4f))
        }
    }
}
