/*
 * Places and styles the touch panel absolutely below the two summary rows, on the side away from
 * the long press. It is 67 units wide, with 8 units of padding, rounded corners, a contentLayer
 * background and a solid heavyDivider border.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class TouchPanelAttr(private val ctx: Lv2AllHqGraphView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            // The 17 and 4 in the top offset repeat SummaryAreaRowAttr's height and marginTop, so
            // changing either means updating this sum.
            positionAbsolute()
            // 顶部偏移：位于两行摘要区域下方
            top(
                ctx.scaleForDensity(16f) +
                        ctx.scaleForDensity(17f) * 2 +
                        ctx.scaleForDensity(4f) +
                        ctx.scaleForDensity(16f)
            )
            // 长按位置在左半边时面板靠右显示，否则靠左
            if (ctx.longPressXPos < ctx.canvasWidth / 2) {
                // Example: with canvasWidth 300, a press at x 100 is below 150, so the panel goes
                // right; a press at exactly 150 puts it left.
                right(0f)
            } else {
                left(0f)
            }
            width(ctx.scaleForDensity(67f))
            padding(ctx.scaleForDensity(8f))
            borderRadius(ctx.scaleForDensity(2f))
            backgroundColor(ctx.theme.contentLayer)
            // The border width is a raw 1f and is not passed through scaleForDensity.
            border(Border(1f, BorderStyle.SOLID, ctx.theme.heavyDivider))
        }
    }
}
