/*
 * Sets the 股票/代码 label text at font size 12 scaled by ctx.scaleForDensity, with the color value it
 * shares with the 交易 and 委托/现价 labels.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 股票/代码列文字属性 */
internal class EntrustStockCodeLabelAttr(private val ctx: MockTradeHome) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("股票/代码")
        attr.fontSize(ctx.scaleForDensity(12f))
        attr.color(Color(4286219417L))
    }
}
