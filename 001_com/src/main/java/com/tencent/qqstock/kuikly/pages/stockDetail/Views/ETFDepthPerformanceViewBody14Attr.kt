/*
 * Centres the legend row within its parent and lays its children out horizontally, centred
 * vertically, with a top margin of 8 scaled through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal fun ETFDepthPerformanceViewBody14Attr(view: ETFDepthPerformanceView): DivAttr.() -> Unit {
    return {
        alignSelfCenter()
        flexDirectionRow()
        alignItemsCenter()
        marginTop(view.scaleForDensity(8f))
    }
}
