package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View

/**
 * Rewards list first, then the optional coin tips row beneath it.
 */
internal class RewardResultBlock(private val reward: Reward) : (ConditionView) -> Unit {
    override fun invoke(container: ConditionView) {
        container.View(RewardSimpleRewardsView(reward))
        // The coin tips row is only shown when the reward data carries a tips text
        container.vif(RewardHasCoinTips(reward), RewardCoinTipsCondition(reward))
    }
}
