/*
 * Adapts UserCenter2.addStockBroker to the (JSONObject) -> Unit callback type and passes the tap
 * payload through unchanged.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * Stock broker onAddStockBrokerTapped handler.
 */
internal class AddStockBrokerCallback(private val ctx: UserCenter2) : (JSONObject) -> Unit {
    override fun invoke(data: JSONObject) {
        ctx.addStockBroker(data)
    }
}
