/*
 * Hands a BrokerFrameCallback built from the shared ctx to the div event's a method.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.a
import com.tencent.kuikly.core.views.DivEvent

internal class BrokerFrameEvent(
    private val ctx: UserCenterStockBroker2
): (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.a(BrokerFrameCallback(ctx))
    }
}
