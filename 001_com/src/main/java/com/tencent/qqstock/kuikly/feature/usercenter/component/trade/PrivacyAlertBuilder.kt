/*
 * Assembles the privacy alert from PrivacyAlertAttrBuilder and PrivacyAlertEventBuilder, whose
 * button handler hides it and reports the choice to ctx.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView

internal class PrivacyAlertBuilder(
    private val ctx: BrokerSelectActionSheetView,
) : (QSAlertDialogView) -> Unit {
    override fun invoke(alertDialog: QSAlertDialogView) {
        alertDialog.attr(PrivacyAlertAttrBuilder(ctx))
        alertDialog.event(PrivacyAlertEventBuilder(ctx))
    }
}
