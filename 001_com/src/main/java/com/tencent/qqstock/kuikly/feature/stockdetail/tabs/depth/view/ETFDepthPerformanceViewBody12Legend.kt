/*
 * Configures a legend entry titled with the view model's title plus a percent suffix, drawn in the
 * theme's orange to match the header text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.qqstock.kuikly.widget.legend.QSNormalLegendView

internal class ETFDepthPerformanceViewBody12Legend(private val ctx: ETFDepthPerformanceView) : (QSNormalLegendView) -> Unit {
    override fun invoke(it: QSNormalLegendView) {
        it.attr {
            config.title = ctx.curViewModel.title + " (%)"
            config.color = ctx.theme.orange
        }
    }
}
