package com.tencent.qqstock.kuikly.pages.usercenter2.components

/**
 * Stateless object reused by every dialog; leaves all dialog attributes at their defaults.
 */
object MarketListComplianceDialogAttr : Function1<UserCenterBrokerComplianceDialogAttr, Unit> {
    override fun invoke(dialog: UserCenterBrokerComplianceDialogAttr) {
        // No attributes are set on the dialog.
    }
}
