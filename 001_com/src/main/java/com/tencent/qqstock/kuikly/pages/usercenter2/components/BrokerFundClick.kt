/*
 * Click handler that ignores the click parameters and forwards to the broker's onFundClick.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.ClickParams

class BrokerFundClick(private val broker: UserCenterStockBroker2) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        broker.onFundClick()
    }
}
