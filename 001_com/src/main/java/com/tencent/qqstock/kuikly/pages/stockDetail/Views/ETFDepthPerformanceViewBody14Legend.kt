/*
 * Configures the first legend of the row by applying its attribute builder, which reads the view
 * model's title and the theme.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.qqstock.kuikly.widget.legend.QSNormalLegendView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal fun ETFDepthPerformanceViewBody14Legend(view: ETFDepthPerformanceView): QSNormalLegendView.() -> Unit {
    return {
        attr(ETFDepthPerformanceViewBody14LegendAttr(view))
    }
}
