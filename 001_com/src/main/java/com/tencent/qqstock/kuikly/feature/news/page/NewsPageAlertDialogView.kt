/*
 * Builds the alert dialog by applying the page-driven attributes first and then the click wiring.
 * The page extension below returns this object as the dialog's content block.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView

internal class NewsPageAlertDialogView(private val ctx: NewsPage) : (QSAlertDialogView) -> Unit {
    override fun invoke(view: QSAlertDialogView) {
        view.attr(NewsPageAlertDialogAttr(ctx))
        view.event(NewsPageAlertDialogEvent(ctx))
    }
}

internal fun NewsPage.alertDialogContent(): QSAlertDialogView.() -> Unit = NewsPageAlertDialogView(this)
