package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

@Suppress("UNCHECKED_CAST")
internal class HKTrendViewBuildLegendCircle_1_1_4(private val label: String, private val trendView: HKTrendView) : Function1<TextView, Unit> {
    /**
     * An 11sp subtitle-coloured label, the same styling as line entries, so both legend kinds
     * match.
     */
    override fun invoke(p1: TextView) {
        p1.attr {
            text(this@HKTrendViewBuildLegendCircle_1_1_4.label)
            fontSize(this@HKTrendViewBuildLegendCircle_1_1_4.trendView.scaleLimitedGear5(11f))
            color(this@HKTrendViewBuildLegendCircle_1_1_4.trendView.subtitleColor)
        }
    }
}
