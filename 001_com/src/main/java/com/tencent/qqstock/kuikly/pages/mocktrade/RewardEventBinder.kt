/*
 * Sets the reward view's two callbacks: onGoShare runs MockTradeRewardShare and onCancel runs
 * MockTradeRewardClose, each holding the home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.RewardEvent

class RewardEventBinder(private val home: MockTradeHome) : (RewardEvent) -> Unit {
    override fun invoke(event: RewardEvent) {
        event.onGoShare = MockTradeRewardShare(home)
        event.onCancel = MockTradeRewardClose(home)
    }
}
