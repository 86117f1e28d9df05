/*
 * Function object returning the broker's bindingBrokerList, so the list can be passed wherever a
 * zero-argument supplier of that list is expected.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList

/**
 * 已绑定券商列表 getter
 */
internal class BrokerBindingList(private val broker: UserCenterStockBroker) : () -> ObservableList<JSONObject>  {
    override fun invoke() = broker.bindingBrokerList
}
