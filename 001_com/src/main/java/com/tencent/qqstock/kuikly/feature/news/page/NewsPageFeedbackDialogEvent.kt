/*
 * Routes the feedback dialog's confirm-button event to a handler that passes the chosen settings
 * on to the page.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackNewsSettingDialogEvent

internal class NewsPageFeedbackDialogEvent(private val ctx: NewsPage) : (FeedbackNewsSettingDialogEvent) -> Unit {
    override fun invoke(event: FeedbackNewsSettingDialogEvent) {
        event.clickActionButton(NewsPageFeedbackConfirmHandler(ctx))
    }
}
