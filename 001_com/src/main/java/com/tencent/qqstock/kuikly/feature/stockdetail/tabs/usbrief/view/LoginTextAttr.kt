/*
 * Styles the login prompt text at 14f scaled by scaleLimitedGear5, in the theme's lightGray. It
 * also gets a 4f right margin scaled for density.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class LoginTextAttr(private val ctx: USBriefShortSellingView) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("登录可查看最新数据")
        attr.fontSize(ctx.scaleLimitedGear5(14f))
        attr.color(ctx.theme.lightGray)
        attr.marginRight(ctx.scaleForDensity(4f))
    }
}
