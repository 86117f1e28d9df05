package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleDensity

internal fun ETFDepthPerformanceViewBody14Attr(view: ETFDepthPerformanceView): DivAttr.() -> Unit {
    return {
        alignSelfCenter()
        flexDirectionRow()
        alignItemsCenter()
        // Top margin is density-scaled, while the spacer width is not.
        marginTop(view.scaleDensity(8f))
    }
}
