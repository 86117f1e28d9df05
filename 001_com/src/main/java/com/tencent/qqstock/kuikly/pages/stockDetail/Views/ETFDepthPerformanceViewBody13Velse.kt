/*
 * This is the velse branch. When the condition on the ETFDepthPerformanceView fails, it adds a
 * single View child built from the bordered placeholder box builder.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal fun ETFDepthPerformanceViewBody13Velse(view: ETFDepthPerformanceView): ConditionView.() -> Unit {
    return {
        View(ETFDepthPerformanceViewBody13VelseDiv(view))
    }
}
