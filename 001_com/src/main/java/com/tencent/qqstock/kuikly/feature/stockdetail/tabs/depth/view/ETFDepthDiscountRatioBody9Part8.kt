/*
 * Configures the premium/discount rate legend entry in the theme's orange color and, unlike the
 * percentile entries, does not set dashLine.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.qqstock.kuikly.widget.legend.QSNormalLegendView

internal class ETFDepthDiscountRatioBody9Part8(private val view: ETFDepthDiscountRatioView) : Function1<QSNormalLegendView, Unit> {
    override fun invoke(legendView: QSNormalLegendView) {
        legendView.attr {
            config.title = "溢折率"
            config.color = view.theme.orange
        }
    }
}
