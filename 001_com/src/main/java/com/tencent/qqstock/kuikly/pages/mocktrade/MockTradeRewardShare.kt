/*
 * Share callback for the reward component, forwarding to ctx.onShowShare().
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class MockTradeRewardShare(private val ctx: MockTradeHome) : () -> Unit {
    override fun invoke() {
        ctx.onShowShare()
    }
}
