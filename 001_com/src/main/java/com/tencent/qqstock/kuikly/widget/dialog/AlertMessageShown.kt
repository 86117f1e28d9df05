/*
 * True only when ctx.attr.message is non-empty, re-read on every invoke.
 */
package com.tencent.qqstock.kuikly.widget.dialog

/** 消息显示判断 */
class AlertMessageShown(private val ctx: QSAlertDialogView) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.attr.message.isNotEmpty()
    }
}
