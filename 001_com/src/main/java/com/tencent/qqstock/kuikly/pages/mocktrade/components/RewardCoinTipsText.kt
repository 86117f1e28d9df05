/*
 * Sets up the coin tips text view by applying RewardCoinTipsTextAttr for the same Reward.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.TextView

internal class RewardCoinTipsText(private val reward: Reward) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(RewardCoinTipsTextAttr(reward))
    }
}
