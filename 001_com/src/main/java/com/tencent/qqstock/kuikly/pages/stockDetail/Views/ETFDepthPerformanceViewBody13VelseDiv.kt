/*
 * Assembles the placeholder box from layout and border attributes, a click handler and one text
 * child, all taken from the same view so they share its theme and state.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView
internal fun ETFDepthPerformanceViewBody13VelseDiv(view: ETFDepthPerformanceView): DivView.() -> Unit {
    return {
        attr(ETFDepthPerformanceViewBody13VelseDivAttr(view))
        event(ETFDepthPerformanceViewBody13VelseDivEvent(view))
        addText(init = ETFDepthPerformanceViewBody13VelseDivText(view))
    }
}
