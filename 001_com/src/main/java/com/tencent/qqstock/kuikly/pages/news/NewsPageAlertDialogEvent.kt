/*
 * Registers the action-button click callback, which passes the clicked index through to the page's
 * dialog handler.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.qqstock.kuikly.shared.widget.QSAlertDialogEvent

internal class NewsPageAlertDialogEvent(private val ctx: NewsPage) : (QSAlertDialogEvent) -> Unit {
    override fun invoke(event: QSAlertDialogEvent) {
        event.clickActionButton(NewsPageAlertDialogButtonClick(ctx))
    }
}
