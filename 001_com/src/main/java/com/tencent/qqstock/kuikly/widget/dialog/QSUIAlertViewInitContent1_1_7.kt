/*
 * True only when ctx.attr.scrollableContentCreator is non-null, checked each call.
 */
package com.tencent.qqstock.kuikly.widget.dialog

internal class QSUIAlertViewInitContent1_1_7(private val ctx: QSUIAlertView) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return ctx.attr.scrollableContentCreator != null
    }
}
