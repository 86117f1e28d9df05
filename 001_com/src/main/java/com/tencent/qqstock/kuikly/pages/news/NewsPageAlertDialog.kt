package com.tencent.qqstock.kuikly.pages.news

import com.tencent.qqstock.kuikly.shared.widget.QSAlertDialogView

/**
 * Configures the page's alert dialog, applying attributes before events, with both reading state
 * from the page.
 */
internal class NewsPageAlertDialog(private val ctx: NewsPage) : (QSAlertDialogView) -> Unit {
    override fun invoke(view: QSAlertDialogView) {
        view.attr(NewsPageAlertDialogAttr(ctx))
        view.event(NewsPageAlertDialogEvent(ctx))
    }
}
