/*
 * Wires the privacy alert's action button clicks to a new PrivacyAlertConfirmHandler bound to the
 * same sheet view.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogEvent

internal class PrivacyAlertEventBuilder(
    private val ctx: BrokerSelectActionSheetView,
) : (QSAlertDialogEvent) -> Unit {
    override fun invoke(event: QSAlertDialogEvent) {
        event.clickActionButton(PrivacyAlertConfirmHandler(ctx))
    }
}
