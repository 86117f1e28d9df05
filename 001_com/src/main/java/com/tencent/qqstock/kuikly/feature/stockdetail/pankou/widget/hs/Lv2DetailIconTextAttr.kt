/*
 * Draws one glyph from the icon font at 13f through scaleForView, tinted the same lightGray as the
 * label beside it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class Lv2DetailIconTextAttr(private val ctx: Lv2DelegateQueueCardView) : Function1<TextAttr, Unit> {

    override fun invoke(attr: TextAttr) {

        // The icon font must be set so that the escaped character below renders as a glyph from
        // that font.
        attr.fontFamily(iconFontFamily)
        attr.text("\ue62a")
        attr.fontSize(ctx.scaleForView(13f))
        attr.color(ctx.theme.lightGray)

    }

}
