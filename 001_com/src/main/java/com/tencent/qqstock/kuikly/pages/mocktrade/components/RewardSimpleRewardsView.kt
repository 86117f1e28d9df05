/*
 * Fills the simple rewards container: it applies the shared RewardSimpleRewardsAttr, then adds one
 * RewardSimpleRewardItem view per object in data.content.simpleReward, in array order.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class RewardSimpleRewardsView(private val reward: Reward) : (DivView) -> Unit {
    override fun invoke(container: DivView) {
        container.attr(RewardSimpleRewardsAttr)
        val content = reward.data.optJSONObject("content")
        // If there is no content object or no simpleReward array, the container keeps its style
        // but stays empty.
        val items = content?.optJSONArray("simpleReward") ?: return
        for (index in 0 until items.length()) {
            // Non-object entries are skipped, so the array [obj, 5, obj] yields two views.
            val item = items.optJSONObject(index) ?: continue
            container.View(RewardSimpleRewardItem(reward, item))
        }
    }
}
