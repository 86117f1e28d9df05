/*
 * Styles a TextView as the notice hint by applying NoticeHintTextAttr, which takes its theme and
 * scaling from the dialog view.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackNewsSettingDialogView
import com.tencent.kuikly.core.views.TextView

internal class NoticeHintText(private val ctx: FeedbackNewsSettingDialogView) : ((TextView) -> Unit) {
    override fun invoke(text: TextView) {
        text.attr(NoticeHintTextAttr(ctx))
    }
}
