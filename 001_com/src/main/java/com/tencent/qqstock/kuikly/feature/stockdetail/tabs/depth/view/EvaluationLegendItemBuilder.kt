/*
 * Configures one legend entry in the evaluation view, titled for the 70 value and drawn as a
 * dashed line in the theme's priceUp color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.qqstock.kuikly.widget.legend.QSNormalLegendView

internal class EvaluationLegendItemBuilder(private val ctx: ETFDepthEvaluationView) :
    (QSNormalLegendView) -> Unit {
    override fun invoke(normalLegend: QSNormalLegendView) {
        normalLegend.attr {
            config.apply {
                title = "70 分位值"
                color = ctx.theme.priceUp
                dashLine = true
            }
        }
    }
}
