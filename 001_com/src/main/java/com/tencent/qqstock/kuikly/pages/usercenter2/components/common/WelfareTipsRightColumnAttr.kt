/*
 * Lays out an absolutely positioned, fixed-size column whose children are spread vertically and
 * aligned to the start.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class WelfareTipsRightColumnAttr(
    private val ctx: UserCenterMyWelfareTipsActivityCzd,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(ctx.scaleForDensity(ctx.rightWidth))
        attr.height(ctx.scaleForDensity(ctx.imageTop))
        // Top and left margins, scaled from topPadding and horizontalPadding, set its offset
        // within the parent.
        attr.marginTop(ctx.scaleForDensity(ctx.topPadding))
        attr.marginLeft(ctx.scaleForDensity(ctx.horizontalPadding))
        // Taken out of the flex flow, so the column overlays its siblings.
        attr.positionAbsolute()
        attr.flexDirectionColumn()
        attr.justifyContentSpaceBetween()
        attr.alignItemsFlexStart()
    }
}
