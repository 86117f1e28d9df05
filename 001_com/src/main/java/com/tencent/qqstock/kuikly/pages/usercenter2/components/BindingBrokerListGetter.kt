/*
 * Returns the page's bound-broker observable list on each call, so whoever holds this function
 * reads ctx's current list.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList

internal class BindingBrokerListGetter(
    private val ctx: UserCenterStockBroker2
): () -> ObservableList<JSONObject> {
    override fun invoke(): ObservableList<JSONObject> {
        return ctx.bindingBrokerList
    }
}
