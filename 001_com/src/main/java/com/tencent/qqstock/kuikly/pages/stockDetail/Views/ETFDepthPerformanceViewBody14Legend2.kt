package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.qqstock.kuikly.common.QSNormalLegendView

internal fun ETFDepthPerformanceViewBody14Legend2(view: ETFDepthPerformanceView): QSNormalLegendView.() -> Unit {
    return {
        attr(ETFDepthPerformanceViewBody14Legend2Attr(view))
    }
}
