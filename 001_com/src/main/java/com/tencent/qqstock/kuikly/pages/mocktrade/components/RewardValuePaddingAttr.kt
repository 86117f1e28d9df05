package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Horizontal padding of 12 units on each side, with zero vertical padding.
 */
class RewardValuePaddingAttr(private val reward: Reward) : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        // Zero still passes through scaling so every padding value uses the same call.
        p1.paddingTop(scaleForDensity(this.reward, 0f))
        p1.paddingRight(scaleForDensity(this.reward, 12f))
        p1.paddingBottom(scaleForDensity(this.reward, 0f))
        p1.paddingLeft(scaleForDensity(this.reward, 12f))
    }
}
