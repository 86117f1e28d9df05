/*
 * A stateless singleton callback for onStockClick that receives the JSON result and does nothing.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * onStockClick 的回调，空实现
 */
internal object OnStockClickIgnore : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {}
}
