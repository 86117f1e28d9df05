/*
 * Styles the claim-now label with fixed text, centered alignment and a density-scaled box of 98 by
 * 32.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 立即领取文本样式
 */
internal class ClaimNowTextAttr(private val ctx: MockTradeHome) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("立即领取")
        attr.width(ctx.scaleForDensity(98f))
        attr.height(ctx.scaleForDensity(32f))
        // Setting the line height equal to the box height keeps the single line vertically
        // centered.
        attr.lineHeight(ctx.scaleForDensity(32f))
        attr.textAlignCenter()
        attr.color(Color.e())
    }
}
