/*
 * True only when ctx.attr.title is non-empty, checked anew on each invoke.
 */
package com.tencent.qqstock.kuikly.widget.dialog

/** 标题显示判断 */
class AlertTitleShown(private val ctx: QSAlertDialogView) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.attr.title.isNotEmpty()
    }
}
