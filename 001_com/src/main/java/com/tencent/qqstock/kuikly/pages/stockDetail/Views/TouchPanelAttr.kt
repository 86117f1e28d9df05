/*
 * Styles the long-press info panel as a 120 by 66 box, both sizes scaled with scaleLimitedGear3.
 * It has padding, a rounded divider-colored border and a shadow background, and is pinned to the
 * top. Its zIndex of 100 draws it above the last-point label at 10.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

/** 长按悬浮信息面板 */
internal class TouchPanelAttr(private val view: ETFDepthPerformanceView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.zIndex(100)
        attr.width(view.scaleLimitedGear3(120.0f))
        attr.height(view.scaleLimitedGear3(66.0f))

        attr.padding(8.0f)
        attr.borderRadius(4.0f)
        attr.border(Border(0.5f, BorderStyle.SOLID, view.theme.lightDivider))
        attr.backgroundColor(view.theme.shadow8)

        attr.positionAbsolute()
        attr.top(0f)
        // Places the panel in the half away from the press. On a 300-wide canvas, a press at x 100
        // sets left to 300 minus the scaled width, so the panel meets the right edge. A press at x
        // 150 or more sets left to 0.
        attr.left(
            if (view.longPressXPos < (view.canvasWidth / 2)) {
                view.canvasWidth - view.scaleLimitedGear3(120.0f)
            } else {
                0f
            },
        )
    }
}
