/*
 * Copies the page's dialog state (visibility, title, message and both button labels) onto a
 * QSAlertDialogAttr, so the alert shows whatever the page fields hold when it runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogAttr

internal class AlertDialogAttrBinder(
    private val page: QSStockTipsSettingPage
) : Function1<QSAlertDialogAttr, Unit> {
    override fun invoke(alertDialogAttr: QSAlertDialogAttr) {
        alertDialogAttr.showAlert(page.showDialog)
        alertDialogAttr.title(page.dialogTitle)
        alertDialogAttr.message(page.dialogContent)
        alertDialogAttr.actionButtons(page.dialogLeftButton, page.dialogRightButton)
    }
}
