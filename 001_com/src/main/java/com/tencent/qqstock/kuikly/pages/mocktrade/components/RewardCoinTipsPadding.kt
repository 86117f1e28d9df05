/*
 * Puts 12 density-scaled units of top padding on the coin tips container, so the tip sits below
 * the content above it.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RewardCoinTipsPadding(private val reward: Reward) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.paddingTop(reward.scaleForDensity(12f))
    }
}
