/*
 * Assembles the maintenance alert from MaintainAlertAttrBuilder and MaintainAlertEventBuilder,
 * whose button handler clears ctx.showMaintainDialog.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView

internal class MaintainAlertBuilder(
    private val ctx: BrokerSelectActionSheetView,
) : (QSAlertDialogView) -> Unit {
    override fun invoke(alertDialog: QSAlertDialogView) {
        alertDialog.attr(MaintainAlertAttrBuilder(ctx))
        alertDialog.event(MaintainAlertEventBuilder(ctx))
    }
}
