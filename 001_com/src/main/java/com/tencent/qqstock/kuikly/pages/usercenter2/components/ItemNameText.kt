/*
 * Applies ItemNameAttr to a TextView, so addText gets one initialiser that carries both the item
 * name and the market list.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextView

internal class ItemNameText(
    private val itemName: String,
    private val marketList: UserCenterMarketList,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(
            ItemNameAttr(
                itemName = itemName,
                marketList = marketList,
            )
        )
    }
}
