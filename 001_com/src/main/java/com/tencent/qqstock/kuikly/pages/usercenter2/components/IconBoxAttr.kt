/*
 * Styles a div as a fixed-width box that centres its child on both axes, with width and left
 * margin passed through scaleForDensity on the market list.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class IconBoxAttr(
    private val marketList: UserCenterMarketList,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width_2(marketList.scaleForDensity(41f))
        attr.marginLeft(marketList.scaleForDensity(3f))
        attr.alignItemsCenter()
        attr.justifyContentCenter()
    }
}
