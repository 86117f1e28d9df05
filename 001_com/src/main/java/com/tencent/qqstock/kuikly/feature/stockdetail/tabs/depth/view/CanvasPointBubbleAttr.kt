/*
 * Styles the bubble as an absolute box that ignores touches, placed 1 unit from the right edge,
 * with a vertical position that follows the view's canvasLastPointYPos. It is bordered and filled
 * with theme colours and drawn at zIndex 10.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr

/**
 * 画布最后数据点气泡样式。
 */
internal class CanvasPointBubbleAttr(private val view: ETFDepthEvaluationView) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        with(attr) {
            zIndex(10, false)
            positionAbsolute()
            right(1f)
            // 数据点在画布上半部时气泡显示在点下方，否则显示在点上方
            top(
                if (view.canvasLastPointYPos < view.canvasHeight / 2f) {
                    // With canvasHeight 200: a point at Y 40 is in the upper half, so top is 40 +
                    // 8 = 48; a point at Y 150 gives 150 - 23 - 8 = 119.
                    view.canvasLastPointYPos + 8f
                } else {
                    view.canvasLastPointYPos - 23f - 8f
                },
            )
            paddingTop(1f)
            paddingBottom(1f)
            paddingLeft(2f)
            paddingRight(2f)
            borderRadius(2f)
            touchEnable(false)
            border(Border(0.5f, BorderStyle.SOLID, view.theme.orange))
            backgroundColor(view.theme.contentLayer)
        }
    }
}
