/*
 * A callback bound to the reset modal's onClose that calls home.closeResetModal.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

class ResetModalCloseAction(private val home: MockTradeHome) : () -> Unit {
    override fun invoke() {
        home.closeResetModal()
    }
}
