/*
 * True only when the fund is shown, its name is non-empty, and its dealer code appears in the
 * broker's checkAuthList.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

class BrokerFundVisible(private val broker: UserCenterStockBroker2) : () -> Boolean {
    override fun invoke(): Boolean = broker.fundShown
        && broker.fundInfo.optString("name", "").isNotEmpty()
        && broker.checkAuthList.contains(broker.fundInfo.optString("dealer_code"))
}
