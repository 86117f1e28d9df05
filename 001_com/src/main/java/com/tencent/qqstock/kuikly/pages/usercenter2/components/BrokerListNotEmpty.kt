/*
 * Returns true only when broker.bindingBrokerList has at least one entry; an empty list gives
 * false.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

internal class BrokerListNotEmpty(private val broker: UserCenterStockBroker) :
    Function0<Boolean> {
    override fun invoke(): Boolean {
        return broker.bindingBrokerList.size > 0
    }
}
