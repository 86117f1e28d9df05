/*
 * Registers an HkBrokerClick on a container's events, so a tap calls navigateToHKStockBroker with
 * this item's index.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivEvent

// HK broker 事件 lambda 类
internal class HkBrokerEvent(
    private val ctx: UserCenterMarketList,
    private val itemIndex: Int
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(HkBrokerClick(ctx, itemIndex))
    }
}
