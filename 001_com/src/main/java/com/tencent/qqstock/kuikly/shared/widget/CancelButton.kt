/*
 * Turns a TextView into the dialog's cancel button by applying CancelButtonAttr styling and
 * registering CancelButtonEvent, both bound to the same dialog view.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackNewsSettingDialogView
import com.tencent.kuikly.core.views.TextView

internal class CancelButton(private val ctx: FeedbackNewsSettingDialogView) : ((TextView) -> Unit) {
    override fun invoke(text: TextView) {
        text.attr(CancelButtonAttr(ctx))
        text.event(CancelButtonEvent(ctx))
    }
}
