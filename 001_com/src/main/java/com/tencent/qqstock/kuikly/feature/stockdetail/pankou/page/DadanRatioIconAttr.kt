/*
 * Styles a text view to draw one glyph from the icon font at scaled size 12, colored with the
 * theme's icon2 value; the glyph code is set together with that font family.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class DadanRatioIconAttr(private val ctx: FenJiaDaDanPage) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("\ue62a")
        attr.fontFamily(iconFontFamily)
        attr.fontSize(ctx.scaleForView(12f))
        attr.color(ctx.theme.icon2)
    }
}
