/*
 * Callback set as onBrow that forwards each call to home.handleResetEntryExpose.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class ResetCardEntryExpose(
    private val home: MockTradeHome
) : Function0<Unit> {
    override fun invoke() {
        home.handleResetEntryExpose()
    }
}
