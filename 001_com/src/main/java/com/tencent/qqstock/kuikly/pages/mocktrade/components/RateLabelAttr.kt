/*
 * Styles the fixed "当前收益率" caption placed after the rate value, using the same margin, color and
 * font size as ProfitLabelAttr.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RateLabelAttr(private val ctx: PopupShare) : (TextAttr) -> Unit {
    override fun invoke(view: TextAttr) {
        view.text("当前收益率")
        view.marginTop(ctx.scaleForDensity(5f))
        view.color(Color(0xFF444853))
        view.fontSize(ctx.scaleForDensity(12f))
    }
}
