/*
 * Fills the title text's attributes from the context's activityad data and density-scaled sizes,
 * always as one left-aligned, medium-weight line.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.toColor

internal class WelfareTipsActivityTitleAttr(
    private val ctx: UserCenterMyWelfareTipsActivityCzd,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        val data = ctx.attr.activityad
        // Absent keys fall back to an empty title here and white text below.
        attr.text(data.optString("title", ""))
        attr.color(toColor(data.optString("color", "#FFFFFF")))
        attr.fontSize(ctx.scaleForDensity(ctx.gapSmall))
        attr.lineHeight(ctx.scaleForDensity(ctx.titleHeight))
        attr.fontWeight500()
        attr.textAlignLeft()
        attr.lines(1)
    }
}
