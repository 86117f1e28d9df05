/*
 * A callback bound to the reset modal's onBrow that calls home.handleResetModalExpose.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

class ResetModalExposeAction(private val home: MockTradeHome) : () -> Unit {
    override fun invoke() {
        home.handleResetModalExpose()
    }
}
