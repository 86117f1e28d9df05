/*
 * Styles the market list panel with the background colour the list supplies, rounded corners on
 * one edge only, and children stacked vertically in a column.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class MarketListAttr(private val list: UserCenterMarketList) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.backgroundColor(list.getMarketlistBackgroundColor())
        // The first two corners get 12 density-scaled units and the last two get 0, so only one
        // edge is rounded.
        attr.borderRadius(list.scaleForDensity(12f), list.scaleForDensity(12f), list.scaleForDensity(0f), list.scaleForDensity(0f))
        attr.flexDirectionColumn()
    }
}
