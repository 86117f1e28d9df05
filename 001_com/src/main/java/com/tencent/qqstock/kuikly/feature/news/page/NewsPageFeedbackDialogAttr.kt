/*
 * Ties the feedback settings dialog's visibility to the page's flag, so changing that flag shows
 * or hides the dialog.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackNewsSettingDialogAttr

internal class NewsPageFeedbackDialogAttr(private val ctx: NewsPage) : (FeedbackNewsSettingDialogAttr) -> Unit {
    override fun invoke(attr: FeedbackNewsSettingDialogAttr) {
        attr.showAlert(ctx.showFeedBackSettingDialog)
    }
}
