/*
 * Forwards the modal's open event to home.openPrizeModal each time it fires.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class PrizeModalOpenAction(
    private val home: MockTradeHome,
) : () -> Unit {
    override fun invoke() {
        home.openPrizeModal()
    }
}
