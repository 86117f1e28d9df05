/*
 * Spacing around the reward value: 12 on the left and right and 0 on the top and bottom. Each side
 * is passed through reward.scaleForDensity, so all four sides are set explicitly.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RewardValuePaddingAttr(private val reward: Reward) : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.paddingTop(this.reward.scaleForDensity(0f))
        p1.paddingRight(this.reward.scaleForDensity(12f))
        p1.paddingBottom(this.reward.scaleForDensity(0f))
        p1.paddingLeft(this.reward.scaleForDensity(12f))
    }
}
