package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
internal fun ETFDepthPerformanceViewBody13VelseDiv(view: ETFDepthPerformanceView): DivView.() -> Unit {
    return {
        attr(ETFDepthPerformanceViewBody13VelseDivAttr(view))
        // The whole box is tappable, not only the text.
        event(ETFDepthPerformanceViewBody13VelseDivEvent(view))
        addText(ETFDepthPerformanceViewBody13VelseDivText(view))
    }
}
