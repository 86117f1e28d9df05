/*
 * Condition lambda that returns the broker's editing property, read again on each call.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

/**
 * 是否处于编辑模式。
 */
internal class IsEditingCondition(private val broker: UserCenterStockBroker2) : () -> Any? {
    override fun invoke(): Any? {
        return broker.editing
    }
}
