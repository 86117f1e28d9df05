/*
 * Fills the alert dialog's attributes from the page's current dialog fields: whether it shows, its
 * title, its message and both button labels.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogAttr

internal class NewsPageAlertDialogAttr(private val ctx: NewsPage) : (QSAlertDialogAttr) -> Unit {
    override fun invoke(attr: QSAlertDialogAttr) {
        attr.showAlert(ctx.showDialog)
        attr.title(ctx.dialogTitle)
        attr.message(ctx.dialogContent)
        attr.actionButtons(ctx.dialogLeftButton, ctx.dialogRightButton)
    }
}
