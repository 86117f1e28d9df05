/*
 * Lays out the row that holds the reward buttons: a horizontal flex box 270 density-scaled units
 * wide, with 10 of padding on each side and 15 below, that spreads free space around each child.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RewardButtonRowAttr(private val reward: Reward) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionRelative()
        attr.paddingRight(reward.scaleForDensity(10f))
        attr.paddingBottom(reward.scaleForDensity(15f))
        attr.paddingLeft(reward.scaleForDensity(10f))
        attr.flexDirectionRow()
        attr.width(reward.scaleForDensity(270f))
        attr.justifyContentSpaceAround()
    }
}
