/*
 * Wires an alert dialog view to the page: AlertDialogAttrBinder supplies its attributes, and
 * AlertDialogEventBinder routes button clicks to the page's dialogHandler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView

internal class AlertDialogBinder(
    private val page: QSStockTipsSettingPage
) : Function1<QSAlertDialogView, Unit> {
    override fun invoke(alertDialog: QSAlertDialogView) {
        alertDialog.attr(AlertDialogAttrBinder(page))
        alertDialog.event(AlertDialogEventBinder(page))
    }
}
