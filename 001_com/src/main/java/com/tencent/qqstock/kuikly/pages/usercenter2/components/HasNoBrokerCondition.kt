/*
 * Returns true only when the broker's bindingBrokerList has no entries.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

internal class HasNoBrokerCondition(
    private val broker: UserCenterStockBroker,
) : () -> Boolean {
    override fun invoke(): Boolean = broker.bindingBrokerList.size == 0
}
