/*
 * Applies ItemDescAttr to a TextView, so addText gets one initialiser that carries both the
 * description and the market list.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextView

internal class ItemDescText(
    private val itemDesc: String,
    private val marketList: UserCenterMarketList,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(
            ItemDescAttr(
                itemDesc = itemDesc,
                marketList = marketList,
            )
        )
    }
}
