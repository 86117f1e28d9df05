/*
 * Wires the dialog's show, cancel and confirm events to wrappers that call the matching list
 * handlers.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

class MarketListComplianceDialogEvent(
    private val list: UserCenterMarketList
) : Function1<UserCenterBrokerComplianceDialogEvent, Unit> {
    override fun invoke(event: UserCenterBrokerComplianceDialogEvent) {
        event.onShow = MarketListComplianceShow(list)
        event.onCancel = MarketListComplianceCancel(list)
        event.onConfirm = MarketListComplianceConfirm(list)
    }
}
