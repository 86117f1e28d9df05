/*
 * Styles the placeholder text: centred in the box, showing the fixed no-data message in the
 * theme's light gray, at a 12-unit size scaled through scaleWithGear3.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal fun ETFDepthPerformanceViewBody13VelseDivTextAttr(view: ETFDepthPerformanceView): TextAttr.() -> Unit {
    return {
        alignSelfCenter()
        text("暂无数据")
        fontSize(view.scaleWithGear3(12f))
        color(view.theme.lightGray)
    }
}
