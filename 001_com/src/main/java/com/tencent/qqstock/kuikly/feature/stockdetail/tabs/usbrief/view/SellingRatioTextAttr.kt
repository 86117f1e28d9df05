/*
 * Sets the title to 16f scaled by scaleLimitedGear5, with weight 500 and the theme's heavyGray
 * color, so it reads heavier than the lightGray prompt.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 标题文字
 */
internal class SellingRatioTextAttr(private val ctx: USBriefShortSellingView) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("卖空比例")
        attr.fontSize(ctx.scaleLimitedGear5(16f))
        attr.fontWeight500()
        attr.color(ctx.theme.heavyGray)
    }
}
