/*
 * Attaches a click listener to a broker row that routes each click through BrokerRowClickHandler
 * to the sheet's onBrokerClick with this row's broker item.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel

internal class BrokerRowClickEvent(
    private val sheet: BrokerSelectActionSheetView,
    private val brokerItemModel: BrokerItemModel,
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(BrokerRowClickHandler(sheet, brokerItemModel))
    }
}
