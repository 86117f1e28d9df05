/*
 * Styles the coin tips text: it shows the reward data's "result_single_coins_tips" string at font
 * size 12, scaled for density. This is the same key that RewardHasCoinTips checks.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RewardCoinTipsTextAttr(private val reward: Reward) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(reward.attr.rewardData.optString("result_single_coins_tips"))
        attr.fontSize(reward.scaleForDensity(12f))
        attr.color(Color.a())
    }
}
