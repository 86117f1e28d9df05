/*
 * Configures the second legend of the row through its attribute builder, which takes its title
 * from title3 on the current view model.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.qqstock.kuikly.widget.legend.QSNormalLegendView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal fun ETFDepthPerformanceViewBody14Legend2(view: ETFDepthPerformanceView): QSNormalLegendView.() -> Unit {
    return {
        attr(ETFDepthPerformanceViewBody14Legend2Attr(view))
    }
}
