/*
 * Styles the description text at the right of a market row, with margins, font size and a
 * description colour all taken from the market list.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ItemDescAttr(
    private val itemDesc: String,
    private val marketList: UserCenterMarketList,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(itemDesc)
        // flex_2(1f) lets this text take the space left in the row, so textAlignRight pushes the
        // words to the far edge.
        attr.flex_2(1f)
        attr.marginLeft(marketList.scaleForDensity(10f))
        attr.marginRight(marketList.scaleForDensity(15f))
        attr.fontSize(marketList.scaleForDensity(13f))
        attr.textAlignRight()
        attr.color(marketList.getMarketlistBrokerDescriptionColor())
    }
}
