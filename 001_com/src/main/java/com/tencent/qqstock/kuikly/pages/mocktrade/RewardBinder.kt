/*
 * Binds a Reward component, taking attributes from MockTradeRewardAttr and callbacks from
 * RewardEventBinder, both built on the same home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.Reward

internal class RewardBinder(private val home: MockTradeHome) : (Reward) -> Unit {
    override fun invoke(reward: Reward) {
        reward.attr(MockTradeRewardAttr(home))
        reward.event(RewardEventBinder(home))
    }
}
