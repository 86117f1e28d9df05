/*
 * Styles the floating info box shown during a long press. It is a fixed-size, padded, bordered box
 * placed above its siblings at zIndex 100 and positioned absolutely at the top, on the side
 * opposite the finger.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear3

internal class ETFDepthHolderPopupAttr(private val ctx: ETFDepthHolderStructureView) : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.zIndex(100, false)
        // Keep this 110 equal to the one in the left offset below, or a right-side box will not
        // end flush with the canvas edge.
        p1.width(ctx.scaleIntLimitedGear3(110))
        p1.height(ctx.scaleIntLimitedGear3(84))
        p1.padding(ctx.scaleIntForDensity(8))
        p1.borderRadius(ctx.scaleIntForDensity(4))
        p1.border(Border(ctx.scaleForDensity(0.5f), BorderStyle.SOLID, ctx.theme.lightDivider))
        p1.backgroundColor(ctx.theme.shadow8)
        p1.positionAbsolute()
        p1.top(0f)
        // 长按位置在左半边时浮层靠右显示，否则靠左
        p1.left(if (ctx.longPressXPos < ctx.canvasWidth / 2) { ctx.canvasWidth - ctx.scaleIntLimitedGear3(110) } else { 0f })
    }
}
