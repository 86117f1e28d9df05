/*
 * Styles a 50-unit square pinned to the top-left corner of its positioned parent, with every
 * length passed through the list's density scaling.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 关闭按钮容器样式
 */
class MarketCloseContainerAttr(private val list: UserCenterMarketList) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(list.scaleForDensity(50f))
        attr.width(list.scaleForDensity(50f))
        // Absolute positioning takes the box out of the flex flow, so top and left of 0 anchor it
        // to the corner rather than after its siblings.
        attr.positionAbsolute()
        attr.top(list.scaleForDensity(0f))
        attr.left(list.scaleForDensity(0f))
    }
}
