/*
 * Lays out a legend row: an orange legend for the view model's title with a percent suffix, a
 * fixed 28-unit spacer, then a legend for title3 in a colour chosen by the theme.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.legend.QSNormalLegend
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal fun ETFDepthPerformanceViewBody14(view: ETFDepthPerformanceView): DivView.() -> Unit {
    return {
        attr(ETFDepthPerformanceViewBody14Attr(view))
        QSNormalLegend(ETFDepthPerformanceViewBody14Legend(view))
        View(ETFDepthPerformanceViewBody14Div)
        QSNormalLegend(ETFDepthPerformanceViewBody14Legend2(view))
    }
}
