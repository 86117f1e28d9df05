/*
 * Condition for RewardResultBlock: true only when the reward data's "result_single_coins_tips"
 * string is non-empty.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

internal class RewardHasCoinTips(private val reward: Reward) : () -> Boolean {
    override fun invoke(): Boolean {
        return reward.attr.rewardData.optString("result_single_coins_tips").isNotEmpty()
    }
}
