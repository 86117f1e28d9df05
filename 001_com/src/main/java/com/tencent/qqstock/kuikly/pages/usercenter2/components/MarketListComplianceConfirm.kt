/*
 * Forwards a compliance dialog confirm to list.onComplianceConfirm.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

class MarketListComplianceConfirm(
    private val list: UserCenterMarketList
) : Function0<Unit> {
    override fun invoke() {
        list.onComplianceConfirm()
    }
}
