/*
 * Handles a tap on the open-account button by starting the broker's quick account-opening flow.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.ClickParams

internal class BrokerOpenAccountClick(
    private val broker: UserCenterStockBroker,
) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        broker.quickopenaccount()
    }
}
