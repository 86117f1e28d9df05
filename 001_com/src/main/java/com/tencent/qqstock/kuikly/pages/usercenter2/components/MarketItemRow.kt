/*
 * Builds one market row. The div gets MarketItemRowAttr styling and a MarketItemRowEvent handler,
 * then a nested View holding the logo and name, then the description text.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class MarketItemRow(
    private val marketList: UserCenterMarketList,
    private val itemIndex: Int,
    private val newLogo: String,
    private val itemName: String,
    private val itemDesc: String,
) : (DivView) -> Unit {
    override fun invoke(div: DivView) {
        div.attr(
            MarketItemRowAttr(
                marketList,
            )
        )
        // itemIndex reaches only this event handler; the row's layout and content never use it.
        div.event(
            MarketItemRowEvent(
                marketList,
                itemIndex = itemIndex,
            )
        )
        div.View(
            ItemRowContent(
                marketList,
                newLogo = newLogo,
                itemName = itemName,
            )
        )
        // Added last, so the description comes after the logo-and-name group among the row's
        // children.
        div.addText(init = ItemDescText(itemDesc, marketList))
    }
}
