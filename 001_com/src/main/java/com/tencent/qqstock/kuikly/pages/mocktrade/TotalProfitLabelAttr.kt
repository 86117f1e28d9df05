/*
 * Styles the total-profit heading as fixed label text at 12 scaled units, in the same grey used
 * for the position cost text.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class TotalProfitLabelAttr(private val ctx: MockTradeHome) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        attr.text("累计盈亏")
        attr.fontSize(ctx.scaleForDensity(12f))
        attr.color(Color(0xFF7A8499))
    }
}
