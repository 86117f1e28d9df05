/*
 * Passes the confirmed feedback settings to the page's feedback handler, and does nothing when
 * that handler is null.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackSettingConfirmParams

internal class NewsPageFeedbackConfirmHandler(private val ctx: NewsPage) : (FeedbackSettingConfirmParams) -> Unit {
    override fun invoke(it: FeedbackSettingConfirmParams) {
        ctx.feedBackDialogHandler?.invoke(it)
    }
}
