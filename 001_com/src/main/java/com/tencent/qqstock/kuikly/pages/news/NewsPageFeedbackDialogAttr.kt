/*
 * Shows or hides the feedback settings dialog according to the page's showFeedBackSettingDialog
 * flag.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.qqstock.kuikly.shared.widget.FeedbackNewsSettingDialogAttr

internal class NewsPageFeedbackDialogAttr(private val ctx: NewsPage) : (FeedbackNewsSettingDialogAttr) -> Unit {
    override fun invoke(attr: FeedbackNewsSettingDialogAttr) {
        attr.showAlert(ctx.showFeedBackSettingDialog)
    }
}
