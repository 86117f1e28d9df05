/*
 * Configures an alert dialog view for the news page by attaching an attribute builder and an event
 * builder, both reading from and reporting to the same NewsPage.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage
import com.tencent.qqstock.kuikly.feature.news.page.NewsPageAlertDialogAttr
import com.tencent.qqstock.kuikly.feature.news.page.NewsPageAlertDialogEvent

internal class NewsPageAlertDialog(private val ctx: NewsPage) : (QSAlertDialogView) -> Unit {
    override fun invoke(view: QSAlertDialogView) {
        view.attr(NewsPageAlertDialogAttr(ctx))
        view.event(NewsPageAlertDialogEvent(ctx))
    }
}
