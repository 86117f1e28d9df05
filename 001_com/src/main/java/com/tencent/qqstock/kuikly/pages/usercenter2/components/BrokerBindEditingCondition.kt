/*
 * Condition that is true only when a broker is bound and ctx is not in editing mode.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

internal class BrokerBindEditingCondition(
    private val ctx: UserCenterStockBroker2
): () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.hasBindBroker() && !ctx.editing
        
    }
}
