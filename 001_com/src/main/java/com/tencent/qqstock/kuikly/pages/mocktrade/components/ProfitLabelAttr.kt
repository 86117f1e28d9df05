/*
 * Styles the fixed "当前排名" caption with a small font, a muted color and a 5-unit top margin, which
 * spaces it from the rank value before it.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ProfitLabelAttr(private val ctx: PopupShare) : (TextAttr) -> Unit {
    override fun invoke(view: TextAttr) {
        view.text("当前排名")
        view.marginTop(ctx.scaleForDensity(5f))
        view.color(Color(0xFF444853))
        view.fontSize(ctx.scaleForDensity(12f))
    }
}
