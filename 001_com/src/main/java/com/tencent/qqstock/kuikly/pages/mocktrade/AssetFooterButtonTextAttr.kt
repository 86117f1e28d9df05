/*
 * Sets the button label with a density-scaled 18 font size and weight 500. Its color is the same
 * Color.e() used for the footer background.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class AssetFooterButtonTextAttr(private val ctx: MockTradeHome) : (TextAttr) -> Unit {
    override fun invoke(qsTextAttr: TextAttr) {
        qsTextAttr.text("模拟交易")
        qsTextAttr.fontSize(ctx.scaleForDensity(18f))
        qsTextAttr.fontWeight500()
        qsTextAttr.color(Color.e())
    }

}
