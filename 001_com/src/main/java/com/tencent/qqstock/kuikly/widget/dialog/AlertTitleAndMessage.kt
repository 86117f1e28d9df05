/*
 * True only when both title and message are non-empty; either empty gives false.
 */
package com.tencent.qqstock.kuikly.widget.dialog

internal class AlertTitleAndMessage(private val ctx: QSUIAlertView) : () -> Boolean {
 override fun invoke(): Boolean {
  return ctx.attr.title.isNotEmpty() && ctx.attr.message.isNotEmpty()
 }
}
