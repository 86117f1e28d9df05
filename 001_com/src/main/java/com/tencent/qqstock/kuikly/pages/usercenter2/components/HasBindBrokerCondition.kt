/*
 * Condition lambda that returns broker.hasBindBroker() as the Any? value a condition slot takes.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

/**
 * 是否已绑定券商。
 */
internal class HasBindBrokerCondition(private val broker: UserCenterStockBroker2) : () -> Any? {
    override fun invoke(): Any? {
        return broker.hasBindBroker()
    }
}
