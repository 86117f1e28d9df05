/*
 * Registers a new AlertDialogActionHandler for the dialog's action-button clicks, so each tapped
 * button index reaches the page's dialogHandler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogEvent

/**
 * 对话框事件配置器
 */
internal class AlertDialogEventSetter(
    private val page: QSStockDetailTipsConfigPage
) : (QSAlertDialogEvent) -> Unit {
    override fun invoke(event: QSAlertDialogEvent) {
        event.clickActionButton(AlertDialogActionHandler(page))
    }
}
