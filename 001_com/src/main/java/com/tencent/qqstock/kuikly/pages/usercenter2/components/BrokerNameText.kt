/*
 * Applies the broker name styling to a text view by passing the stored name and the page context
 * into a BrokerNameAttr.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextView

// BrokerName 文本构建函数类
internal class BrokerNameText(
    private val traderName: String,
    private val ctx: UserCenterMarketList
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(BrokerNameAttr(traderName, ctx))
    }
}
