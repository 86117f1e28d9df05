/*
 * Condition that reads broker.editing afresh on every call rather than caching it.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

internal class BrokerIsEditing(private val broker: UserCenterStockBroker) :
    Function0<Boolean> {
    override fun invoke(): Boolean {
        return broker.editing
    }
}
