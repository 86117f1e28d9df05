/*
 * Styles a text view as a small icon-font glyph: centred on the cross axis, font size 10 scaled
 * through scaleWithGear3, tinted with the theme's lightGray.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class ArrowIconAttr(
    private val view: CSearchFundView,
) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.alignSelfCenter()
        attr.fontFamily(iconFontFamily)
        attr.fontSize(view.scaleWithGear3(10f))
        // This code point only shows as the icon because fontFamily above selects iconFontFamily.
        attr.text("\uE639")
        attr.color(view.theme.lightGray)
    }
}
