/*
 * Styles the column label with fixed text, a 12f font scaled through scaleForView, and a color
 * chosen by ctx.theme between two given values.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class QzoneTextAttr(private val ctx: QSShareView) : (TextAttr) -> Unit {
    override operator fun invoke(textAttr: TextAttr) {
        textAttr.text("QQ空间")
        textAttr.fontSize(ctx.scaleForView(12f))
        textAttr.color(ctx.theme.color(0x9599a1, 0xf0f1f5))
    }
}
