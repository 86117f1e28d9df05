/*
 * A condition that holds when the page is not running on iOS.
 */
package com.tencent.qqstock.kuikly.widget.dialog

internal class ContentViewIsNotIOS(private val ctx: QSAlertDialogView) : () -> Boolean {

    override fun invoke(): Boolean = !ctx.pager.pageData.isIOS
}
