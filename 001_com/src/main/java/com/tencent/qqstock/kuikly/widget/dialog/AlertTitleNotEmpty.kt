/*
 * Predicate that is true whenever the alert's title is non-empty.
 */
package com.tencent.qqstock.kuikly.widget.dialog

internal class AlertTitleNotEmpty(private val ctx: QSUIAlertView) : () -> Boolean {
 override fun invoke(): Boolean {
  return ctx.attr.title.isNotEmpty()
 }
}
