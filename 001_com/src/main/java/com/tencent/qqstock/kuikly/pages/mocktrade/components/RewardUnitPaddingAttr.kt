/*
 * Adds a top padding of 8, passed through reward.scaleForDensity, to the div that wraps the unit
 * text.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RewardUnitPaddingAttr(private val reward: Reward) : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.paddingTop(this.reward.scaleForDensity(8f))
    }
}
