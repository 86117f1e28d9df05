/*
 * Lays out a market row 50 density-scaled units tall, with children placed left to right and
 * centred vertically.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 市场项行布局（横向排列，左右分散对齐）
 */
class MarketItemRowAttr(private val list: UserCenterMarketList) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(list.scaleForDensity(50f))
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        // Free space goes between the children, so the first child sits at the left edge and the
        // last at the right edge.
        attr.justifyContentSpaceBetween()
    }
}
