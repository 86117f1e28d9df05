/*
 * Configures the legend entry for the view model's third title. Its color is whichever of two
 * fixed ARGB colors the theme's value call returns.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.Color
import com.tencent.qqstock.kuikly.widget.legend.QSNormalLegendView

internal class ETFDepthPerformanceViewBody12Legend3(private val ctx: ETFDepthPerformanceView) : (QSNormalLegendView) -> Unit {
    override fun invoke(it: QSNormalLegendView) {
        it.attr {
            config.title = ctx.curViewModel.title3
            config.color = ctx.theme.value(Color(4291416284L), Color(4285100940L))
        }
    }
}
