/*
 * Forwards a compliance dialog cancel to list.onComplianceCancel.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

class MarketListComplianceCancel(
    private val list: UserCenterMarketList
) : Function0<Unit> {
    override fun invoke() {
        list.onComplianceCancel()
    }
}
