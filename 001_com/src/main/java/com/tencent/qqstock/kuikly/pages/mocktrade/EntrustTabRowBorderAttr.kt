/*
 * Draws a solid bottom border under each row, 0.5 wide after ctx.scaleForDensity, in a fixed color
 * value; ctx is used only for that scaling.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 委托 Tab 条目底部下划线 DivAttr */
internal class EntrustTabRowBorderAttr(private val ctx: MockTradeHome) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.borderBottom(Border(ctx.scaleForDensity(0.5f), BorderStyle.SOLID, Color(4293520368L)))
    }
}
