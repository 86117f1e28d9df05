package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class TDListSelectorModule : Module(){

    companion object {

        const val MODULE_NAME = "KuiklyBridgeListSelectorModule"
    }

    override fun moduleName() = MODULE_NAME

    //显示列表选择器
    fun showSelectorView(
        selectedIndex: Int,
        dataList: List<String>,
        viewTag: Int,
        callbackFn: (JSONObject) -> Unit
    ) {
        // dataList.toString() yields Kotlin list text, e.g. [a, b]; JSONArray parses it, so items
        // containing commas, brackets or quotes may not survive as separate strings.
        val params = JSONObject().apply {
            put("targetViewTag", viewTag)
            put("selectedIndex", selectedIndex)
            put("dataList", JSONArray(dataList.toString()))
        }
        // Callback fires once with the selection result.
        toNative(
            false,
            "showSelectorView",
            params = params.toString(),
            callbackFn = callbackFn,
            keepCallbackAlive = false
        )
    }
}
