/*
 * Wires the modal's open and close events to actions that forward to home.openPrizeModal and
 * home.closePrizeModal, so the modal's state changes stay in home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.PrizeModalEvent

internal class PrizeModalEventConfig(
    private val home: MockTradeHome,
) : (PrizeModalEvent) -> Unit {
    override fun invoke(p1: PrizeModalEvent) {
        p1.onOpenPrizeModal = PrizeModalOpenAction(home)
        p1.onClose = PrizeModalCloseAction(home)
    }
}
