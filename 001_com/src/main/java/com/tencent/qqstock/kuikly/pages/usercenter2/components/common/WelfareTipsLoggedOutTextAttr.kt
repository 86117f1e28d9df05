/*
 * Sets the logged-out prompt's fixed message, a density-scaled 12-unit left margin and the theme's
 * heavyGray colour.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

internal class WelfareTipsLoggedOutTextAttr(private val ctx: UserCenterMyWelfareTipsItem) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            this@with.text("登录后完成每日任务领取金币")
            this@with.marginLeft(ctx.scaleForDensity(12f))
            // The font size goes through scaleLimitedGear3 rather than scaleForDensity, the same
            // as the login link text beside it.
            this@with.fontSize(ctx.scaleLimitedGear3(14f))
            this@with.color(ctx.theme.heavyGray)
        }
    }
}
