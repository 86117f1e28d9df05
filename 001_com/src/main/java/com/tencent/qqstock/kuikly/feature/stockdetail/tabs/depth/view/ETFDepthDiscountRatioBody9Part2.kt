/*
 * Configures a dashed legend entry titled as the 70th-percentile value, in the theme's priceUp
 * color, the same color Part3 gives its number.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.qqstock.kuikly.widget.legend.QSNormalLegendView

internal class ETFDepthDiscountRatioBody9Part2(private val view: ETFDepthDiscountRatioView) : Function1<QSNormalLegendView, Unit> {
    override fun invoke(legendView: QSNormalLegendView) {
        legendView.attr {
            config.title = "70 分位值"
            config.color = view.theme.priceUp
            config.dashLine = true
        }
    }
}
