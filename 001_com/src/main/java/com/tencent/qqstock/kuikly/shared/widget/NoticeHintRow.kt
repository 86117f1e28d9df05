/*
 * Fills a DivView with NoticeHintRowAttr styling and two text children, in a fixed order: the
 * leading text first, then the hint text.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackNewsSettingDialogView
import com.tencent.kuikly.core.views.DivView

internal class NoticeHintRow(private val ctx: FeedbackNewsSettingDialogView) : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        view.attr(NoticeHintRowAttr(ctx))
        qsText(view, NoticeHintLeadingText(ctx))
        qsText(view, NoticeHintText(ctx))
    }
}
