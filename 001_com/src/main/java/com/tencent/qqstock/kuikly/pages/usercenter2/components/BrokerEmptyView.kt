package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

// Row shown when no broker is bound; tapping it opens the add-broker page.
internal class BrokerEmptyView(private val broker: UserCenterStockBroker) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.apply {
            attr(BrokerEmptyViewAttr(broker))
            event(BrokerEmptyViewEvent(broker))
            // Text column comes first, so with space-between it sits at the left and the arrow at
            // the right.
            View(BrokerEmptyTextColumn(broker))
            View(BrokerEmptyImageColumn(broker))
        }
    }
}
