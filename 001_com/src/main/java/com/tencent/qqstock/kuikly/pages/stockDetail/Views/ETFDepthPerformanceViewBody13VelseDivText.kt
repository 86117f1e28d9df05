/*
 * Builds the placeholder's text child by applying only its attribute builder; the text registers
 * no events of its own here.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal fun ETFDepthPerformanceViewBody13VelseDivText(view: ETFDepthPerformanceView): TextView.() -> Unit {
    return {
        attr(ETFDepthPerformanceViewBody13VelseDivTextAttr(view))
    }
}
