/*
 * Configures the alert dialog in the page body by applying its attributes and then its event
 * handlers, both built from the same FenJiaDaDanPage.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView

internal class BodyAlertLambda(
    private val fenJiaPage: FenJiaDaDanPage
) : (QSAlertDialogView) -> Unit {
    override fun invoke(dialog: QSAlertDialogView) {
        dialog.attr(DaDanDialogAttr(fenJiaPage))
        dialog.event(DaDanDialogEvent(fenJiaPage))
    }
}
