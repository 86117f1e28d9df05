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
        // Each item is added to the JSONArray as its own string, so commas, brackets
        // or quotes inside an item are kept intact.
        val params = JSONObject().apply {
            put("targetViewTag", viewTag)
            put("selectedIndex", selectedIndex)
            put("dataList", JSONArray().apply { dataList.forEach { put(it) } })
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
