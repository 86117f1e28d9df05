/*
 * Styles a fixed-size, absolutely positioned box at the top of the chart, drawn above siblings and
 * ignoring touch, and placed on the half opposite the long-press point.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

internal class TooltipDivAttr(private val view: ETFDepthPerformanceView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.zIndex(100, false)
        attr.width(view.scaleLimitedGear3(120F))
        attr.height(view.scaleLimitedGear3(66F))
        attr.padding(8F)
        attr.borderRadius(4F)
        attr.border(Border(0.5f, BorderStyle.SOLID, view.theme.lightDivider))
        attr.backgroundColor(view.theme.shadow8)
        attr.positionAbsolute()
        attr.touchEnable(false)
        attr.top(0F)
        // Example: with canvasWidth 300, a press at x 100 sets left to 300 minus the scaled 120
        // width, flush right; a press at x 150 or more sets left to 0.
        attr.left(if (view.longPressXPos < (view.canvasWidth / 2)) view.canvasWidth - view.scaleLimitedGear3(120F) else 0F)
    }
}
