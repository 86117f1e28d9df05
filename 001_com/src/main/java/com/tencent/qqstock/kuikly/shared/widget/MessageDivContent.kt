/*
 * Applies MessageDivAttr to a DivView, which gives it the 39-unit scaled height from the same
 * dialog.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.views.DivView

internal class MessageDivContent(private val ctx: QSAlertDialogView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(MessageDivAttr(ctx))
    }
}
