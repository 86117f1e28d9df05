package com.tencent.qqstock.kuikly.pages.usercenter2.components

/**
 * True while the broker list is not being edited.
 */
internal class BrokerNotEditingCondition(
    private val broker: UserCenterStockBroker,
) : () -> Boolean {
    /**
     * Reads editing on every evaluation, so the result follows the current state.
     */
    override fun invoke(): Boolean = !broker.editing
}
