/*
 * Close callback: clearing ctx.isRewardCoinModal makes MockTradeRewardVisible return false.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class MockTradeRewardClose(private val ctx: MockTradeHome) : () -> Unit {
    override fun invoke() {
        ctx.isRewardCoinModal = false
    }
}
