/*
 * Click handler that finds the clicked broker's position in bindingBrokerList and asks the broker
 * to navigate to that index.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 券商绑定 item 点击事件
 */
internal class BrokerClickHandler(private val broker: UserCenterStockBroker, private val brokerInfo: JSONObject) : ((ClickParams) -> Unit) {
    override fun invoke(it: ClickParams) {
        // indexOf gives the first equal element, or -1 if brokerInfo is absent, and -1 is passed
        // on unchanged.
        val index = broker.bindingBrokerList.indexOf(brokerInfo)
        broker.navigateToStockDetail(index)
    }
}
