/*
 * Sets the first legend's label to the view model's title followed by " (%)", and colours it with
 * the theme's orange.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.qqstock.kuikly.widget.legend.QSNormalLegendViewAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal fun ETFDepthPerformanceViewBody14LegendAttr(view: ETFDepthPerformanceView) : QSNormalLegendViewAttr.() -> Unit  {
    return {
        config.title = view.curViewModel.title+" (%)"
        config.color = view.theme.orange
    }
}
