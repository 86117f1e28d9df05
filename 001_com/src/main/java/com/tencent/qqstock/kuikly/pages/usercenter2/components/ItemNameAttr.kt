/*
 * Styles the item name text by setting its content, a scaled font size and left margin, and the
 * broker text colour from the market list.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ItemNameAttr(
    private val itemName: String,
    private val marketList: UserCenterMarketList,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(itemName)
        attr.fontSize(marketList.scaleForDensity(17f))
        attr.marginLeft(marketList.scaleForDensity(10f))
        attr.color(marketList.getMarketlistBrokerTextColor())
    }
}
