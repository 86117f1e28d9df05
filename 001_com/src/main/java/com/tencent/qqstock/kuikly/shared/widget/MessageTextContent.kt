/*
 * Applies MessageTextAttr to a TextView, so the view's text, size, color and margins all come from
 * the dialog.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.views.TextView

internal class MessageTextContent(private val ctx: QSAlertDialogView) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(MessageTextAttr(ctx))
    }
}
