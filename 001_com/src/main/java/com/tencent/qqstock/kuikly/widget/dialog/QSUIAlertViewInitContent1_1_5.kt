/*
 * Returns ctx.attr.hasDivider, read fresh on each call.
 */
package com.tencent.qqstock.kuikly.widget.dialog

internal class QSUIAlertViewInitContent1_1_5(private val ctx: QSUIAlertView) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return ctx.attr.hasDivider
    }
}
