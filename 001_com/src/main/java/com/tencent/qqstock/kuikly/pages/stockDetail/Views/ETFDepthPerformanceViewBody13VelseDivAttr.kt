/*
 * Styles the placeholder box to fill the remaining space, stretch across the cross axis and centre
 * its content on the main axis, with 4-unit rounded corners and a thin divider-coloured border.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal fun ETFDepthPerformanceViewBody13VelseDivAttr(view: ETFDepthPerformanceView) : DivAttr.() -> Unit {
    return {
        flex(1f)
        alignSelfStretch()
        justifyContentCenter()
        borderRadius(4f)
        border(Border(0.5f, BorderStyle.SOLID, view.theme.lightDivider))
    }
}
