/*
 * Builds the second block of the data branch: a fixed attribute set, then two text children, Part2
 * before Part3, each built from the same view's state.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView
internal fun ETFDepthPerformanceViewBody13VifSecond(view: ETFDepthPerformanceView): DivView.() -> Unit {
    return {
        attr(ETFDepthPerformanceViewBody13VifSecondAttr)
        addText(init = ETFDepthPerformanceViewBody13VifSecondPart2(view))
        addText(init = ETFDepthPerformanceViewBody13VifSecondPart3(view))
    }
}
