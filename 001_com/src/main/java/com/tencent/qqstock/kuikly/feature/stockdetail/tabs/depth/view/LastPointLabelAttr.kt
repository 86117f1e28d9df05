/*
 * Styles the last-point value label as an orange-bordered, absolutely positioned box. It is pinned
 * 1 px from the right, sits 8 px below the y that CanvasDrawer stores for the dot, and is raised
 * to z-index 10.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr

internal class LastPointLabelAttr(private val ctx: ETFDepthPerformanceView): (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.zIndex(10, false)
        p1.positionAbsolute()
        p1.right(1f)
        p1.top(this.ctx.lastPointYPos + 8f)
        p1.paddingTop(1f)
        p1.paddingBottom(1f)
        p1.paddingLeft(2f)
        p1.paddingRight(2f)
        p1.borderRadius(2f)
        p1.border(Border(0.5f, BorderStyle.SOLID, ctx.theme.orange))
        p1.backgroundColor(ctx.theme.contentLayer)
    }
}
