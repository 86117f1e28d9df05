/*
 * Wires the maintenance alert's action button clicks to a new MaintainAlertDismissHandler bound to
 * the same sheet view.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogEvent

internal class MaintainAlertEventBuilder(
    private val ctx: BrokerSelectActionSheetView,
) : (QSAlertDialogEvent) -> Unit {
    override fun invoke(event: QSAlertDialogEvent) {
        event.clickActionButton(MaintainAlertDismissHandler(ctx))
    }
}
