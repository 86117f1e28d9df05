/*
 * Sets the 委托/现价 label text at font size 12 scaled by ctx.scaleForDensity, using the same color
 * value as the other two column labels.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 委托/现价列文字属性 */
internal class EntrustPriceLabelAttr(private val ctx: MockTradeHome) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("委托/现价")
        attr.fontSize(ctx.scaleForDensity(12f))
        attr.color(Color(4286219417L))
    }
}
