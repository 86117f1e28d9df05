/*
 * Builds the value block of a reward row: a div with horizontal padding of 12, passed through
 * reward.scaleForDensity, that holds one text node set up by RewardValueText.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class RewardValueView(private val reward: Reward) : (DivView) -> Unit {
    override fun invoke(p1: DivView) {
        p1.attr(RewardValuePaddingAttr(this.reward))
        // The text flag keeps its default value
        p1.addText { RewardValueText(this@RewardValueView.reward).invoke(this) }
    }
}
