/*
 * Registers a button-click listener on the dialog event object that hands each clicked index to
 * the page through AlertDialogActionHandler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogEvent

internal class AlertDialogEventBinder(
    private val page: QSStockTipsSettingPage
) : Function1<QSAlertDialogEvent, Unit> {
    override fun invoke(alertDialogEvent: QSAlertDialogEvent) {
        alertDialogEvent.clickActionButton(AlertDialogActionHandler(page))
    }
}
