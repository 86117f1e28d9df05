/*
 * Forwards the dialog's show event to list.onComplianceShow.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

class MarketListComplianceShow(
    private val list: UserCenterMarketList
) : Function0<Unit> {
    override fun invoke() {
        list.onComplianceShow()
    }
}
