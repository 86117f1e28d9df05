/*
 * Styles the nav row as a fixed-height horizontal strip that spreads the tabs with space between
 * them, on the market list's background colour.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class NavRowAttr(private val list: UserCenterMarketList) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.justifyContentSpaceBetween()
        // Padding of 85 density-scaled units on each side narrows the area the tabs spread across.
        attr.paddingLeft(list.scaleForDensity(85f))
        attr.paddingRight(list.scaleForDensity(85f))
        attr.height(list.scaleForDensity(48f))
        attr.backgroundColor(list.getMarketlistBackgroundColor())
    }
}
