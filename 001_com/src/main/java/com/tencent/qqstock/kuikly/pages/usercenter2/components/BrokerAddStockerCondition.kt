/*
 * Builds the add-stocker container as the body of a conditional branch. BrokerRowsView passes it
 * to vif together with the BrokerRowEmpty check.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class BrokerAddStockerCondition(
    private val broker: UserCenterStockBroker,
) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.View(
            BrokerAddStockerContainer(
                broker = broker,
            ),
        )
    }
}
