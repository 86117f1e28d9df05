package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.qqstock.kuikly.common.QSNormalLegendView

internal fun ETFDepthPerformanceViewBody14Legend(view: ETFDepthPerformanceView): QSNormalLegendView.() -> Unit {
    return {
        // Title and colour come from the view model and theme at build time.
        attr(ETFDepthPerformanceViewBody14LegendAttr(view))
    }
}
