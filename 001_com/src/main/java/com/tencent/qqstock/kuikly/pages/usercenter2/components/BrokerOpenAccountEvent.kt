/*
 * Registers the open-account click handler on the image's events.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageEvent

internal class BrokerOpenAccountEvent(
    private val broker: UserCenterStockBroker,
) : (ImageEvent) -> Unit {
    override fun invoke(event: ImageEvent) {
        // The handler holds only the broker and ignores its click parameters.
        event.click(BrokerOpenAccountClick(broker))
    }
}
