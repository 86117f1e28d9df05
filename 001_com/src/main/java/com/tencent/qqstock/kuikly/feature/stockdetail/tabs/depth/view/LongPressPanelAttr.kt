/*
 * Styles the long-press data panel as an absolute box that ignores touches, pinned to the canvas
 * top. Its size is 120 by 66 before scaleLimitedGear3, and it draws above the bubble (zIndex 100
 * versus 10).
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

/**
 * 长按画布数据面板样式。
 */
internal class LongPressPanelAttr(private val view: ETFDepthEvaluationView) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        with(attr) {
            zIndex(100, false)
            width(view.scaleLimitedGear3(120f))
            height(view.scaleLimitedGear3(66f))
            padding(8f)
            borderRadius(4f)
            border(Border(0.5f, BorderStyle.SOLID, view.theme.lightDivider))
            backgroundColor(view.theme.shadow8)
            positionAbsolute()
            touchEnable(false)
            top(0f)
            // 长按点在左半部时面板靠右，否则靠左
            left(
                if (view.longPressXPos < view.canvasWidth / 2) {
                    // With canvasWidth 360 and a scaled width of 120, a press at x 100 puts the
                    // panel at left 240, flush right. A press at x 200 puts it at left 0.
                    view.canvasWidth - view.scaleLimitedGear3(120f)
                } else {
                    0f
                },
            )
        }
    }
}
