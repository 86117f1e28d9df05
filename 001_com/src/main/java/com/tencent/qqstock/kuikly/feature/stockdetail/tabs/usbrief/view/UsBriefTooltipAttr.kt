/*
 * Styles the tooltip box. It sits above its siblings with zIndex 100 and is absolutely positioned
 * at the top. Its width is 130 density-scaled units, and it has padding, a rounded theme border
 * and a theme background.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class UsBriefTooltipAttr(
    private val ctx: USBriefStockHolderView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.zIndex(100, false)
        attr.width(ctx.scaleIntForDensity(130))
        attr.positionAbsolute()
        attr.top(0f)
        // Places the box on the side away from the press. chartCanvasWidth comes from the last
        // cross-line draw. With width 300 and press x 100, left is 300 minus the scaled 130. With
        // press x 200, left is 0.
        attr.left(
            if (ctx.longPressXPos < ctx.chartCanvasWidth / 2) {
                ctx.chartCanvasWidth - ctx.scaleIntForDensity(130)
            } else {
                0f
            },
        )
        attr.padding(ctx.scaleIntForDensity(8))
        attr.borderRadius(ctx.scaleIntForDensity(4))
        attr.border(Border(ctx.scaleForDensity(0.5f), BorderStyle.SOLID, ctx.theme.lightDivider))
        attr.backgroundColor(ctx.theme.shadow8)
    }
}
