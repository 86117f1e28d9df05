/*
 * Click callback that forwards each tap to home.handleResetEntryClick.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class ResetCardEntryClick(
    private val home: MockTradeHome
) : Function0<Unit> {
    override fun invoke() {
        home.handleResetEntryClick()
    }
}
