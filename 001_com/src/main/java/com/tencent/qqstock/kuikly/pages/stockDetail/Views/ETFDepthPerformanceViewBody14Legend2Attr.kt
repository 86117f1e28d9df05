/*
 * Sets the second legend's title to title3 and picks its colour from two fixed colours through
 * theme.value; both are read each time the builder runs.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.base.Color
import com.tencent.qqstock.kuikly.widget.legend.QSNormalLegendViewAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal fun ETFDepthPerformanceViewBody14Legend2Attr(view: ETFDepthPerformanceView) : QSNormalLegendViewAttr.() -> Unit {
    return {
        config.title = view.curViewModel.title3
        config.color = view.theme.value(Color(0xFFC9D0DCL), Color(0xFF69738CL))
    }
}
