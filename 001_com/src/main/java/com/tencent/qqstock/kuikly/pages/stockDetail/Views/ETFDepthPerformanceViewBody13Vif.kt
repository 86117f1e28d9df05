/*
 * This is the vif branch, used when the condition holds. It adds two sibling Views, and their
 * order here fixes their order on screen within the container.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal fun ETFDepthPerformanceViewBody13Vif(view: ETFDepthPerformanceView): ConditionView.() -> Unit {
    return {
        // bodyFirst
        View(ETFDepthPerformanceViewBody13VifFirst(view))
        // bodySecond
        View(ETFDepthPerformanceViewBody13VifSecond(view))
    }
}
