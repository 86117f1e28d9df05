/*
 * Sets the 交易 label text at font size 12 scaled by ctx.scaleForDensity, with the same color value
 * as the other two column labels.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 交易列文字属性 */
internal class EntrustTradeLabelAttr(private val ctx: MockTradeHome) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("交易")
        attr.fontSize(ctx.scaleForDensity(12f))
        attr.color(Color(4286219417L))
    }
}
