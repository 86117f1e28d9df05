/*
 * Same check as AlertTitleShown: true only for a non-empty ctx.attr.title.
 */
package com.tencent.qqstock.kuikly.widget.dialog

/** 标题显示判断 */
class AlertTitleShownCheck(private val ctx: QSAlertDialogView) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.attr.title.isNotEmpty()
    }
}
