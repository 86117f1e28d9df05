/*
 * Applies the login-prompt text styling from BrokerLoginTextAttr to a text view for this broker.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextView

internal class BrokerLoginText(private val broker: UserCenterStockBroker) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(BrokerLoginTextAttr(broker))
    }
}
