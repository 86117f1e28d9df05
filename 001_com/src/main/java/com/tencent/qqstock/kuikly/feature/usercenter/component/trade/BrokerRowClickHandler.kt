/*
 * Handles a row click by ignoring its parameters and passing the broker item captured at
 * construction to the sheet's onBrokerClick.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel

internal class BrokerRowClickHandler(
    private val sheet: BrokerSelectActionSheetView,
    private val brokerItemModel: BrokerItemModel,
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        sheet.onBrokerClick(brokerItemModel)
    }
}
