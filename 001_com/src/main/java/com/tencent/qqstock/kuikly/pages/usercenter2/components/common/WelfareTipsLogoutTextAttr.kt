/*
 * Sets the login link's fixed label and a density-scaled 12-unit right margin, which keeps it off
 * the row's right edge. It uses a 14-unit font scaled by scaleLimitedGear3.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

internal class WelfareTipsLogoutTextAttr(private val ctx: UserCenterMyWelfareTipsItem) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            this@with.text("去登录")
            this@with.marginRight(ctx.scaleForDensity(12f))
            this@with.fontSize(ctx.scaleLimitedGear3(14f))
            // Medium weight and the same fixed colour as the all-done message set the link apart
            // from the gray prompt beside it.
            this@with.fontWeight500()
            this@with.color(0xFFFF891EL)
        }
    }
}
