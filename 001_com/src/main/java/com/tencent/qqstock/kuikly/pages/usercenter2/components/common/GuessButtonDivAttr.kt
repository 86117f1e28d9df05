/*
 * Places the guess container absolutely, offset left by the context's buttonWidth and down by
 * topPadding, with both values scaled for density first.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 竞猜信息容器属性
 */
internal class GuessButtonDivAttr(private val ctx: UserCenterMyWelfareTipsActivityCzd) :
    (com.tencent.kuikly.core.views.DivAttr) -> Unit {
    override fun invoke(attr: com.tencent.kuikly.core.views.DivAttr) {
        attr.marginLeft(ctx.scaleForDensity(ctx.buttonWidth))
        attr.marginTop(ctx.scaleForDensity(ctx.topPadding))
        attr.positionAbsolute()
    }
}
