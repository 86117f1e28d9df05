/*
 * True when the broker's bound list has no entries, which selects the empty-state branch.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

internal class BrokerEmptyCondition(private val broker: UserCenterStockBroker) : () -> Boolean {
    override fun invoke(): Boolean {
        return broker.bindingBrokerList.size == 0
    }
}
