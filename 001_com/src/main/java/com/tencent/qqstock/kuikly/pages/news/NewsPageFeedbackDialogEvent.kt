/*
 * Hooks the feedback dialog's action button so that confirming hands its parameters to the page's
 * feedback handler.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.qqstock.kuikly.shared.widget.FeedbackNewsSettingDialogEvent

internal class NewsPageFeedbackDialogEvent(private val ctx: NewsPage) : (FeedbackNewsSettingDialogEvent) -> Unit {
    override fun invoke(event: FeedbackNewsSettingDialogEvent) {
        event.clickActionButton(NewsPageFeedbackDialogConfirm(ctx))
    }
}
