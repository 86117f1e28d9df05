/*
 * Sets the all-done message with a fixed text, a 12-unit left margin, a 14-unit font and a fixed
 * opaque colour. Both sizes go through scaleForDensity, unlike the logged-out texts, whose fonts
 * use scaleLimitedGear3.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class WelfareTipsAllDoneTextAttr(private val ctx: UserCenterMyWelfareTipsItem) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            this@with.text("今日任务全部完成，明日可再参与～")
            this@with.marginLeft(ctx.scaleForDensity(12f))
            this@with.fontSize(ctx.scaleForDensity(14f))
            this@with.color(0xFFFF891EL)
        }
    }
}
