/*
 * Wires the label's click event to a new ManageClickAction holding the same broker.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextEvent

class ManageTextEvent(private val broker: UserCenterStockBroker2) : (TextEvent) -> Unit {
    override fun invoke(event: TextEvent) {
        event.click(ManageClickAction(broker))
    }
}
