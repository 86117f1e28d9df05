/*
 * Fills the scroller body in a fixed order: layout attributes, one row per broker item, then the
 * conditional add-stocker button.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView

internal class BrokerRowsView(
    private val broker: UserCenterStockBroker,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(
            BrokerRowsAttr(
                broker = broker,
            ),
        )
        // BrokerRowItems supplies the list, and BrokerRowLoop builds one row per element.
        view.vforIndex(
            BrokerRowItems(
                broker = broker,
            ),
            BrokerRowLoop(
                broker = broker,
            ),
        )
        // This is added after the loop, so the add-stocker button, when shown, comes after every
        // row.
        view.vif(
            BrokerRowEmpty(
                broker = broker,
            ),
            BrokerAddStockerCondition(
                broker = broker,
            ),
        )
    }
}
