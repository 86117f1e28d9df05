/*
 * Assembles the feedback settings dialog by applying the visibility attribute first and then the
 * confirm-event wiring. The page extension returns this object as the dialog's content block.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackNewsSettingDialogView

internal class NewsPageFeedbackDialogView(private val ctx: NewsPage) : (FeedbackNewsSettingDialogView) -> Unit {
    override fun invoke(view: FeedbackNewsSettingDialogView) {
        view.attr(NewsPageFeedbackDialogAttr(ctx))
        view.event(NewsPageFeedbackDialogEvent(ctx))
    }
}

internal fun NewsPage.feedbackSettingContent(): FeedbackNewsSettingDialogView.() -> Unit = NewsPageFeedbackDialogView(this)
