/*
 * Asks the native side for asset information for a broker and two view tags, and returns the
 * result through callbackFn with both flags false.
 */
package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class TPSafeContainerModule : Module() {
    override fun moduleName(): String = MODULE_NAME

    fun getAssetInfo(brokerInfoJson: String, profitViewTag: String, totalAssetViewTag: String,
                     callbackFn: (result: JSONObject) -> Unit) {
        val jsonObject = JSONObject().apply {
            // The broker info is stored as a JSON string value, not as a nested object, so it
            // arrives escaped inside the payload.
            put("brokerInfo", brokerInfoJson)
            put("profitViewTag", profitViewTag)
            put("totalAssetViewTag", totalAssetViewTag)
        }
        toNative(
            false,
            METHOD_GET_ASSET_INFO,
            jsonObject.toString(),
            callbackFn,
            false
        )
    }


    companion object {
        const val MODULE_NAME = "KuiklyBridgeSafeContainerModule"
        const val METHOD_GET_ASSET_INFO = "getAssetInfo"
    }
}
