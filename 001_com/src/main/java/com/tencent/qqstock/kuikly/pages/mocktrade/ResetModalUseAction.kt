/*
 * A callback bound to the reset modal's onUse that calls home.handleResetUse.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

class ResetModalUseAction(private val home: MockTradeHome) : () -> Unit {
    override fun invoke() {
        home.handleResetUse()
    }
}
