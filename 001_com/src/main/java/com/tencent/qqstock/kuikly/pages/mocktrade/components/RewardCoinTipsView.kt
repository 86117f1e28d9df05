/*
 * Fills the coin tips container: it applies the 12-unit top padding first, then adds a single text
 * child styled by RewardCoinTipsText.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class RewardCoinTipsView(private val reward: Reward) : (DivView) -> Unit {
    override fun invoke(container: DivView) {
        container.attr(RewardCoinTipsPadding(reward))
        container.addText(init = RewardCoinTipsText(reward))
    }
}
