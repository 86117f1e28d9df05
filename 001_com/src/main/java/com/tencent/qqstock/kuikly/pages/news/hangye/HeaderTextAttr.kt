/*
 * Styles the header title with fixed text, bold weight, the theme's heavyGray colour and a 12-unit
 * left margin scaled for density, while the font size goes through scaleWithGear5 instead of
 * scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView

internal class HeaderTextAttr(
    private val ctx: HangYePageView,
) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        attr.text("行业动态")
        attr.fontSize(ctx.scaleWithGear5(15f))
        attr.color(ctx.theme.heavyGray)
        attr.fontWeightBold()
        attr.marginLeft(ctx.scaleForDensity(12f))
    }

}
