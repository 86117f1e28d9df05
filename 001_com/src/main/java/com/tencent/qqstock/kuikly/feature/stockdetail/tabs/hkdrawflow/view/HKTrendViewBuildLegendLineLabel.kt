/*
 * Configures a line-legend label exactly as the circle-legend label is configured. It shows the
 * given text in the trend view's subtitle color, at 11 scaled through scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

@Suppress("UNCHECKED_CAST")
internal class HKTrendViewBuildLegendLineLabel(private val label: String, private val trendView: HKTrendView) : Function1<TextView, Unit> {
    override fun invoke(p1: TextView) {
        p1.attr {
            text(this@HKTrendViewBuildLegendLineLabel.label)
            // Keeping the same size and color as the circle label keeps all legend texts uniform.
            fontSize(this@HKTrendViewBuildLegendLineLabel.trendView.scaleLimitedGear5(11f))
            color(this@HKTrendViewBuildLegendLineLabel.trendView.subtitleColor)
        }
    }
}
