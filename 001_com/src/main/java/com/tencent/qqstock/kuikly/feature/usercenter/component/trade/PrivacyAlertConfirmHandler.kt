/*
 * Hides the privacy alert on any button, then calls onComplianceCancel for index 0 or
 * onComplianceConfirm for index 1; other indexes only hide it.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

internal class PrivacyAlertConfirmHandler(
    private val ctx: BrokerSelectActionSheetView,
) : (Int) -> Unit {
    override fun invoke(buttonIndex: Int) {
        ctx.showApplyPrivacyDialog = false
        if (buttonIndex == 0) {
            ctx.onComplianceCancel()
        } else if (buttonIndex == 1) {
            ctx.onComplianceConfirm()
        }
    }
}
