/*
 * Styles a fixed Chinese label at scaled size 12 in the theme's heavyGray, the same size and color
 * that DadanRatioValueTextAttr uses for the value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class DadanRatioTextAttr(private val ctx: FenJiaDaDanPage) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("大单占比")
        attr.fontSize(ctx.scaleForView(12f))
        attr.color(ctx.theme.heavyGray)
    }
}
