/*
 * Passes the confirmed feedback settings to the page's feedBackDialogHandler; if no handler is
 * set, the confirmation is dropped.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackSettingConfirmParams
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage

internal class NewsPageFeedbackDialogConfirm(private val ctx: NewsPage) : (FeedbackSettingConfirmParams) -> Unit {
    override fun invoke(it: FeedbackSettingConfirmParams) {
        ctx.feedBackDialogHandler?.invoke(it)
    }
}
