package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * "模拟" 标识样式。
 */
internal class EntrustSimulatedTagAttr(
    private val ctx: MockTradeHome
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("(模拟)")
        attr.fontSize(ctx.scaleForDensity(12f))
        attr.color(Color(4286219417L))
        // The negative margin shifts the tag 2.5 density-scaled units left of the column's start edge.
        attr.marginLeft(ctx.scaleForDensity(-2.5f))
        // Its height is 14, the same as the code text, so both columns' second lines match.
        attr.height(ctx.scaleForDensity(14f))
    }
}
