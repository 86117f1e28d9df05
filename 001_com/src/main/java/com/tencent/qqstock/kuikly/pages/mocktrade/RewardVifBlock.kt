/*
 * A condition-view body that builds a Reward inside the given ConditionView, configured by a
 * RewardBinder that holds this home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.pages.mocktrade.components.reward

class RewardVifBlock(private val home: MockTradeHome) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        reward(vif, RewardBinder(home))
    }
}
