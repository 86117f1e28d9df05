package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.Reward

/**
 * Applies attributes before events, each binder reading live values from the same home instance.
 */
class RewardBinder(private val home: MockTradeHome) : (Reward) -> Unit {
    override fun invoke(reward: Reward) {
        reward.attr(RewardAttrBinder(home))
        reward.event(RewardEventBinder(home))
    }
}
