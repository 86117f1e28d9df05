/*
 * Styles the dialog's title as centered, medium-weight heavyGray text at 18 scaled units, larger
 * than the 14 a message gets next to a title, with the same 24-unit side margins as the message.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class TitleTextAttr(private val ctx: QSAlertDialogView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.fontSize(ctx.scaleForDensity(18f))
        it.text(ctx.attr.title)
        it.color(ctx.theme.heavyGray)
        it.textAlignCenter()
        it.fontWeightMedium()
        it.marginLeft(ctx.scaleForDensity(24f))
        it.marginRight(ctx.scaleForDensity(24f))
    }
}
