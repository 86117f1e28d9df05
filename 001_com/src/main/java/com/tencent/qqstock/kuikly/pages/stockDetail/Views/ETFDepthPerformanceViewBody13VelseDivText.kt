package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView

internal fun ETFDepthPerformanceViewBody13VelseDivText(view: ETFDepthPerformanceView): TextView.() -> Unit {
    return {
        attr(ETFDepthPerformanceViewBody13VelseDivTextAttr(view))
    }
}
