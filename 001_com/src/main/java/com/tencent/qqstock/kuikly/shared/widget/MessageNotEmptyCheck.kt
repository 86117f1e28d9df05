package com.tencent.qqstock.kuikly.shared.widget

/**
 * An empty message string counts as no message.
 */
internal class MessageNotEmptyCheck(private val ctx: QSAlertDialogView) : () -> Boolean {
    override fun invoke(): Boolean = ctx.attr.message.isNotEmpty()
}
