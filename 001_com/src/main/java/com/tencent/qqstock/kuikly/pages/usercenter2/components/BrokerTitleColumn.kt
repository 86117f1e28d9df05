/*
 * Builds the title column. It first applies BrokerTitleColumnAttr for layout, then adds one text
 * child that BrokerTitleText styles.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class BrokerTitleColumn(private val broker: UserCenterStockBroker) :
    Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(BrokerTitleColumnAttr(broker))
        view.addText(init = BrokerTitleText(broker))
    }
}
