/*
 * A callback bound to the confirm dialog's onCancel that calls home.handleResetConfirmCancel.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

class ResetConfirmCancelAction(private val home: MockTradeHome) : () -> Unit {
    override fun invoke() {
        home.handleResetConfirmCancel()
    }
}
