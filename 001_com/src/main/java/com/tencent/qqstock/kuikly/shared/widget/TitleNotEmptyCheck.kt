/*
 * Returns true only when the dialog's title has at least one character.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView

internal class TitleNotEmptyCheck(private val ctx: QSAlertDialogView) : () -> Boolean {
    override fun invoke(): Boolean = ctx.attr.title.isNotEmpty()
}
