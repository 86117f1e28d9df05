/*
 * Sets up the value TextView by applying RewardValueTextAttr, built from the same reward.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.TextView

internal class RewardValueText(private val reward: Reward) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        p1.attr(RewardValueTextAttr(this.reward))
    }
}
