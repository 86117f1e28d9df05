/*
 * Configures a dashed legend entry titled as the 30th-percentile value, in the theme's priceDown
 * color, the same color Part6 gives its number.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.qqstock.kuikly.widget.legend.QSNormalLegendView

internal class ETFDepthDiscountRatioBody9Part5(private val view: ETFDepthDiscountRatioView) : Function1<QSNormalLegendView, Unit> {
    override fun invoke(legendView: QSNormalLegendView) {
        legendView.attr {
            config.title = "30 分位值"
            config.color = view.theme.priceDown
            config.dashLine = true
        }
    }
}
