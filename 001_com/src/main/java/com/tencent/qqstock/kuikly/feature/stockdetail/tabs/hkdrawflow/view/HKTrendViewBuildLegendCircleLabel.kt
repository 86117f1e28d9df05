/*
 * Configures a circle-legend label's text view. It shows the given label in the trend view's
 * subtitle color, with a font size derived from 11 through scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

@Suppress("UNCHECKED_CAST")
internal class HKTrendViewBuildLegendCircleLabel(private val label: String, private val trendView: HKTrendView) : Function1<TextView, Unit> {
    override fun invoke(p1: TextView) {
        p1.attr {
            text(this@HKTrendViewBuildLegendCircleLabel.label)
            // The base size of 11 goes through scaleLimitedGear5 rather than being used raw.
            fontSize(this@HKTrendViewBuildLegendCircleLabel.trendView.scaleLimitedGear5(11f))
            color(this@HKTrendViewBuildLegendCircleLabel.trendView.subtitleColor)
        }
    }
}
