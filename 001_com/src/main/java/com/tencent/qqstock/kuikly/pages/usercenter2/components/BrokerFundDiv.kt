/*
 * Builds the fund block: applies the fund attributes, then renders BrokerFundBlock when
 * BrokerFundCondition holds and BrokerFundVelse otherwise.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView

class BrokerFundDiv(private val broker: UserCenterStockBroker2) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(BrokerFundAttr(broker))
        (view as ViewContainer<*, *>).vif(BrokerFundCondition(broker), BrokerFundBlock(broker))
        // velse pairs with the vif added just before it in the same container, so this order is
        // required.
        view.velse(BrokerFundVelse(broker))
    }
}
