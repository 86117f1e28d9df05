/*
 * Styles the log-in-and-claim label with fixed text, centered alignment and a density-scaled box
 * of 98 by 32.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 登录并领取文本样式
 */
internal class LoginAndClaimTextAttr(private val ctx: MockTradeHome) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("登录并领取")
        attr.width(ctx.scaleForDensity(98f))
        attr.height(ctx.scaleForDensity(32f))
        // Setting the line height equal to the box height keeps the single line vertically
        // centered.
        attr.lineHeight(ctx.scaleForDensity(32f))
        attr.textAlignCenter()
        attr.color(Color.e())
    }
}
