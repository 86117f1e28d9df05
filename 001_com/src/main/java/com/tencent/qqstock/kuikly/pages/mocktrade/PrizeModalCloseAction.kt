/*
 * Closes the prize modal by calling home.closePrizeModal whenever it is invoked.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class PrizeModalCloseAction(
    private val home: MockTradeHome,
) : () -> Unit {
    override fun invoke() {
        home.closePrizeModal()
    }
}
