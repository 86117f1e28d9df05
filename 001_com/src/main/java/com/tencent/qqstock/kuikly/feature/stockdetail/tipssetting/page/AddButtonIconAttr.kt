/*
 * Styles the add button's glyph as white icon-font text, sized by the page's scaleLimitedGear5
 * from a base of 20.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class AddButtonIconAttr(private val ctx: QSStockTipsSettingPage) : ((TextAttr) -> Unit) {

    override fun invoke(attr: TextAttr) {
        with(attr) {
            fontFamily(iconFontFamily)
            // This is a single private-use code point, so it shows as an icon only with the
            // iconFontFamily set above.
            text("\ue61e")
            fontSize(ctx.scaleLimitedGear5(20f))
            color(ctx.theme.white)
        }
    }
}
