/*
 * Sets the subtitle's text attributes with the same color, density-scaled sizes, weight and
 * single-line layout as the title.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.toColor

internal class WelfareTipsSubTitleAttr(
    private val ctx: UserCenterMyWelfareTipsActivityCzd,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        val data = ctx.attr.activityad
        // Text comes from ctx.subTitle, not activityad, while the color below still reads
        // activityad.
        attr.text(ctx.subTitle)
        attr.color(toColor(data.optString("color", "#FFFFFF")))
        attr.fontSize(ctx.scaleForDensity(ctx.gapSmall))
        attr.lineHeight(ctx.scaleForDensity(ctx.titleHeight))
        attr.fontWeight500()
        attr.textAlignLeft()
        attr.lines(1)
    }
}
