/*
 * Styles one card title line: the given string in a fixed dark colour, font size 26 scaled for
 * density, weight 500.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ShareTitleTextAttr(private val item: String, private val ctx: PopupShare): Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text(item)
        attr.color(Color(0xFF29252D))
        attr.fontSize(ctx.scaleForDensity(26f))
        attr.fontWeight500()
    }
}
