/*
 * Text style for the reward amount, read from reward.attr.rewardData and shown in Color.a() at
 * size 32 passed through reward.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RewardValueTextAttr(private val reward: Reward) : (TextAttr) -> Unit {
    override fun invoke(p1: TextAttr) {
        // Example: if coin_reward_value is "50", the text shows "50"; if it is empty and
        // reward_value is missing, the text shows "100".
        val rewardValue = this.reward.attr.rewardData.optString("coin_reward_value")
        // An empty coin value falls back to the plain reward value
        p1.text(if (rewardValue.length == 0) this.reward.attr.rewardData.optString("reward_value", "100") else rewardValue)
        p1.color(Color.a())
        p1.fontSize(this.reward.scaleForDensity(32f))
    }
}
