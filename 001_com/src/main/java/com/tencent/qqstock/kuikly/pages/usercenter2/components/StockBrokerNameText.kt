/*
 * Configures a name TextView by applying BrokerNameTextAttr, passing brokerInfo then broker, the
 * order both constructors share.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView

internal class StockBrokerNameText(private val brokerInfo: JSONObject, private val broker: UserCenterStockBroker) : ((TextView) -> Unit) {
    override fun invoke(QSText: TextView) {
        QSText.attr(BrokerNameTextAttr(brokerInfo, broker))
    }
}
