/*
 * Hooks the alert's button-click event to a handler that forwards the tapped index to the page.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogEvent

internal class NewsPageAlertDialogEvent(private val ctx: NewsPage) : (QSAlertDialogEvent) -> Unit {
    override fun invoke(event: QSAlertDialogEvent) {
        event.clickActionButton(NewsPageAlertButtonHandler(ctx))
    }
}
