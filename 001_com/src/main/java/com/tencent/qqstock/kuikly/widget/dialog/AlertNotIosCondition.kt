/*
 * Predicate that is true whenever the page data does not report iOS.
 */
package com.tencent.qqstock.kuikly.widget.dialog

internal class AlertNotIosCondition(private val ctx: QSUIAlertView) : () -> Boolean {
 override fun invoke(): Boolean {
  return !ctx.pager.pageData.isIOS
 }
}
