/*
 * Styles the close glyph from an icon font, sized with scaleIntForView rather than the density
 * scaling used for box sizes.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForView

internal class SquareComposeViewCloseIconTextAttr(
    private val view: SquareComposeView
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // Icon glyph taken from the "QQStockNews" icon font
        attr.fontFamily("QQStockNews")
        // This private-use code point renders as an icon only because the font family above is
        // set.
        attr.text("\ue604")
        attr.color(Color.e())
        attr.fontSize(view.scaleIntForView(18))
        attr.alignSelfCenter()
    }
}
