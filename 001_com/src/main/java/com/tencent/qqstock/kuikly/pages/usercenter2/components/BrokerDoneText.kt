/*
 * Text view builder whose only step is to apply BrokerDoneTextAttr, passing the same broker on for
 * sizing and colour.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextView

internal class BrokerDoneText(private val broker: UserCenterStockBroker) :
    Function1<TextView, Unit> {
    override fun invoke(view: TextView) {
        view.attr(BrokerDoneTextAttr(broker))
    }
}
