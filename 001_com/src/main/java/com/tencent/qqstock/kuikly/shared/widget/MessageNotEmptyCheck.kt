/*
 * Returns true only when the dialog's message has at least one character.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView

internal class MessageNotEmptyCheck(private val ctx: QSAlertDialogView) : () -> Boolean {
    override fun invoke(): Boolean = ctx.attr.message.isNotEmpty()
}
