/*
 * True when the broker has at least one bound entry, the exact complement of BrokerEmptyCondition.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

internal class BrokerNonEmptyCondition(private val broker: UserCenterStockBroker) : () -> Boolean {
    override fun invoke(): Boolean {
        return broker.bindingBrokerList.size > 0
    }
}
