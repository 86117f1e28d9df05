/*
 * Configures the compliance dialog with fixed attributes and with event handlers that are bound to
 * the list.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

class MarketListComplianceDialog(
    private val list: UserCenterMarketList
) : Function1<UserCenterBrokerComplianceDialog, Unit> {
    override fun invoke(dialog: UserCenterBrokerComplianceDialog) {
        dialog.attr(MarketListComplianceDialogAttr)
        dialog.event(MarketListComplianceDialogEvent(list))
    }
}
