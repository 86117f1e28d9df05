/*
 * True only when the coin modal flag is set and rewardData is non-null.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class MockTradeRewardVisible(private val ctx: MockTradeHome) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.isRewardCoinModal && ctx.rewardData != null
    }
}
