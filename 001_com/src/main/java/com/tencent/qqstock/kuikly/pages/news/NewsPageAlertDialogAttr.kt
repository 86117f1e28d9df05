/*
 * Copies the news page's dialog state into alert attributes: visibility, title, message and the
 * two action buttons, in left-then-right order.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.qqstock.kuikly.shared.widget.QSAlertDialogAttr

internal class NewsPageAlertDialogAttr(private val ctx: NewsPage) : (QSAlertDialogAttr) -> Unit {
    override fun invoke(attr: QSAlertDialogAttr) {
        attr.showAlert(ctx.showDialog)
        attr.title(ctx.dialogTitle)
        attr.message(ctx.dialogContent)
        attr.actionButtons(ctx.dialogLeftButton, ctx.dialogRightButton)


    }
}
