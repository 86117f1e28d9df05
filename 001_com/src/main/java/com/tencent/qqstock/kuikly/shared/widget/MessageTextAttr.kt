/*
 * Styles the dialog's message text, choosing its font size and color by whether a title is
 * present, then centers it between 24-unit scaled side margins.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class MessageTextAttr(private val ctx: QSAlertDialogView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        // Smaller font when a title is shown above the message
        it.fontSize(ctx.scaleForDensity(if (ctx.attr.title.isNotEmpty()) 14f else 17f))
        it.text(ctx.attr.message)
        // As with the font size, a title of even one character selects midGray, and an empty title
        // selects heavyGray.
        if (ctx.attr.title.isNotEmpty()) {
            it.color(ctx.theme.midGray)
        } else {
            it.color(ctx.theme.heavyGray)
        }
        it.fontWeightNormal()
        it.textAlignCenter()
        it.marginLeft(ctx.scaleForDensity(24f))
        it.marginRight(ctx.scaleForDensity(24f))
    }
}
