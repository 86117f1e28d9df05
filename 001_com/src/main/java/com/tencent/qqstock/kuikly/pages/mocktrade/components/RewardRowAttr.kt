/*
 * Row style for a reward entry. Children run horizontally, are centred across the row and spread
 * to both ends. The row is positioned relatively and has top and bottom padding of 14, passed
 * through reward.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RewardRowAttr(private val reward: Reward) : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.flexDirectionRow()
        p1.alignItemsCenter()
        p1.justifyContentSpaceBetween()
        p1.positionRelative()
        p1.paddingTop(this.reward.scaleForDensity(14f))
        p1.paddingBottom(this.reward.scaleForDensity(14f))
    }
}
