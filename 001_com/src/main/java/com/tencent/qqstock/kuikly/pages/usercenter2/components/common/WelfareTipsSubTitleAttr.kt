package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.toColor

internal class WelfareTipsSubTitleAttr(
    private val ctx: UserCenterMyWelfareTipsActivityCzd,
) : (TextAttr) -> Unit {
    /**
     * Text comes from getSubTitle rather than activityad, but the colour still comes from
     * activityad, white by default.
     */
    override fun invoke(attr: TextAttr) {
        val data = ctx.attrOf().activityad
        attr.text(ctx.getSubTitle())
        attr.color(toColor(data.optString("color", "#FFFFFF")))
        attr.fontSize(ctx.scaleForDensity(ctx.getGapSmall()))
        attr.lineHeight(ctx.scaleForDensity(ctx.getTitleHeight()))
        attr.fontWeight500()
        attr.textAlignLeft()
        attr.lines(1)
    }
}
