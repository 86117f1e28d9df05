/*
 * Text view builder whose only step is to apply BrokerTitleTextAttr, passing the same broker on.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextView

internal class BrokerTitleText(private val broker: UserCenterStockBroker) :
    Function1<TextView, Unit> {
    override fun invoke(view: TextView) {
        view.attr(BrokerTitleTextAttr(broker))
    }
}
