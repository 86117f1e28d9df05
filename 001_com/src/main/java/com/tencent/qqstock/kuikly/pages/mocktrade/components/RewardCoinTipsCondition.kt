/*
 * Body of the conditional coin tips block: when the condition holds, it adds one View filled by
 * RewardCoinTipsView for the same Reward.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class RewardCoinTipsCondition(private val reward: Reward) : (ConditionView) -> Unit {
    override fun invoke(container: ConditionView) {
        container.View(RewardCoinTipsView(reward))
    }
}
