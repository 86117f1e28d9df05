/*
 * Gives the same answer as TitleNotEmptyCheck, returning true only for a title of one or more
 * characters.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView

internal class TitleNotEmptyGuard(private val ctx: QSAlertDialogView) : () -> Boolean {
    override fun invoke(): Boolean = ctx.attr.title.isNotEmpty()
}
