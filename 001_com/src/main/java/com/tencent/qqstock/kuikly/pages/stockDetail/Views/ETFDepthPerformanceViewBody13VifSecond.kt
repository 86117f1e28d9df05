package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.shared.widget.QSText

internal fun ETFDepthPerformanceViewBody13VifSecond(view: ETFDepthPerformanceView): DivView.() -> Unit {
    return {
        // Attr is shared and takes no view, so this block's styling is the same on every screen.
        attr(ETFDepthPerformanceViewBody13VifSecondAttr)
        QSText(ETFDepthPerformanceViewBody13VifSecondPart2(view))
        QSText(ETFDepthPerformanceViewBody13VifSecondPart3(view))
    }
}
