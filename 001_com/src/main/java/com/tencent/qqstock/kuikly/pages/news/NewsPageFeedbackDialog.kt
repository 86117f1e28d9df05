/*
 * Configures the feedback settings dialog for the news page: its visibility comes from the page's
 * showFeedBackSettingDialog flag, and its confirm button forwards the chosen parameters to
 * feedBackDialogHandler.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackNewsSettingDialogView
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage
import com.tencent.qqstock.kuikly.feature.news.page.NewsPageFeedbackDialogAttr
import com.tencent.qqstock.kuikly.feature.news.page.NewsPageFeedbackDialogEvent

internal class NewsPageFeedbackDialog(private val ctx: NewsPage) : (FeedbackNewsSettingDialogView) -> Unit {
    override fun invoke(view: FeedbackNewsSettingDialogView) {
        view.attr(NewsPageFeedbackDialogAttr(ctx))
        view.event(NewsPageFeedbackDialogEvent(ctx))
    }
}
