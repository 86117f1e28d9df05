/*
 * A callback bound to the confirm dialog's onConfirm that calls home.confirmReset.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

class ResetConfirmAction(private val home: MockTradeHome) : () -> Unit {
    override fun invoke() {
        home.confirmReset()
    }
}
