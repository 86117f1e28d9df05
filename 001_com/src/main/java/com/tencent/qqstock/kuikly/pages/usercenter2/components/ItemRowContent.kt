/*
 * Fills the left-hand group of a market row: it styles the div with ItemRowAttr, then adds the
 * logo image, then the name text.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ItemRowContent(
    private val marketList: UserCenterMarketList,
    private val newLogo: String,
    private val itemName: String,
) : (DivView) -> Unit {
    override fun invoke(div: DivView) {
        div.attr(ItemRowAttr)
        div.addImage(
            ListLogoImage(
                marketList = marketList,
                newLogo = newLogo,
            )
        )
        // Children appear in the order they are added, so the name always follows the logo.
        div.addText(init = ItemNameText(itemName, marketList))
    }
}
