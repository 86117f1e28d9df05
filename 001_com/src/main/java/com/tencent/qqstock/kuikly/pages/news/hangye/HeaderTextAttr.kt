package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleByGearPlain
import com.tencent.qqstock.kuikly.base.screen.scaleDensity

internal class HeaderTextAttr(
    private val ctx: HangYePageView,
) : ((TextAttr) -> Unit) {
    /**
     * The 12 left margin spaces the title from the accent image, and the color follows the theme.
     */
    override fun invoke(attr: TextAttr) {
        attr.text("行业动态")
        attr.fontSize(ctx.scaleByGearPlain(15f))
        attr.color(ctx.theme.heavyGray)
        attr.fontWeightBold()
        attr.marginLeft(ctx.scaleDensity(12f))
    }

}
