/*
 * Registers the reload click handler on the placeholder box; a new handler closure is created each
 * time this builder runs.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal fun ETFDepthPerformanceViewBody13VelseDivEvent(view: ETFDepthPerformanceView) : DivEvent.() -> Unit {
    return {
        click(ETFDepthPerformanceViewBody13VelseDivClick(view))
    }
}
