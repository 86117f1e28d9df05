/*
 * Builds the content of one container: a fixed layout attribute, then a vif/velse pair on the
 * view's condition, so only one of the two branch builders renders at a time.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal fun ETFDepthPerformanceViewBody13(view: ETFDepthPerformanceView): DivView.() -> Unit {
    return {
        attr(ETFDepthPerformanceViewBody13Attr)
        vif(ETFDepthPerformanceViewBody13Condition(view), ETFDepthPerformanceViewBody13Vif(view))
        velse(ETFDepthPerformanceViewBody13Velse(view))
    }
}
