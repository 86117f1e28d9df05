/*
 * A callback bound to the confirm dialog's onBrow that calls home.handleResetConfirmExpose.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

class ResetConfirmExposeAction(private val home: MockTradeHome) : () -> Unit {
    override fun invoke() {
        home.handleResetConfirmExpose()
    }
}
