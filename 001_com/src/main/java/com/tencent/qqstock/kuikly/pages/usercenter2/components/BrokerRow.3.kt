/*
 * Builds a broker row: row attributes first, then a title view, then the fund branch shown only
 * while BrokerRowCondition holds.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

class BrokerRow(private val broker: UserCenterStockBroker2) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(BrokerRowAttr(broker))
        (view as ViewContainer<*, *>).View(BrokerRowTitle(broker))

        // No velse follows, so nothing renders here when the condition fails.
        view.vif(BrokerRowCondition(broker), BrokerFundVif(broker))
    }
}
