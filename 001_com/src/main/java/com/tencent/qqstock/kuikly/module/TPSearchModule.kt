/*
 * Bridges search-function features to the native side: a whitelist check, two queries answered
 * through callbacks, and a history update sent without a callback. Only the whitelist check sets
 * the last flag to true and reads the value that toNative returns.
 */
package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.search.data.SearchFuncBean

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * 搜索相关的交互
 */
class TPSearchModule : Module() {
    override fun moduleName(): String = MODULE_NAME

    /**
     * 前端白名单判断
     */
    fun isInSearchFuncWhiteList(): Boolean {
        // Compares the string form of the returned value to "true", so any other text yields
        // false.
        return "true" == toNative(
            false,
            METHOD_IS_IN_SEARCH_FUNC_WHITE_LIST,
            null,
            null,
            true
        ).toString()
    }

    fun getFuncHistoryData(callbackFn: (result: JSONObject) -> Unit) {
        toNative(
            false,
            METHOD_GET_FUNC_HISTORY_DATA,
            null,
            callbackFn,
            false
        )
    }

    fun getSearchFuncList(callbackFn: (result: JSONObject) -> Unit) {
        toNative(
            false,
            METHOD_GET_SEARCH_FUNC_LIST,
            null,
            callbackFn,
            false
        )
    }

    fun updateFuncHistoryData(funcBean: SearchFuncBean) {
        val jsonObject = JSONObject().apply {
            // The bean is encoded with kotlinx.serialization and then stored as a string, so the
            // payload carries JSON text inside a JSON string.
            put("funcBean", Json.encodeToString(funcBean))
        }
        toNative(
            false,
            METHOD_UPDATE_FUNC_HISTORY_DATA,
            jsonObject.toString()
        )
    }


    companion object {
        const val MODULE_NAME = "KuiklyBridgeSearchModule"

        const val METHOD_IS_IN_SEARCH_FUNC_WHITE_LIST = "isInSearchFuncWhiteList"
        const val METHOD_GET_FUNC_HISTORY_DATA = "getFuncHistoryData"
        const val METHOD_GET_SEARCH_FUNC_LIST = "getSearchFuncList"
        const val METHOD_UPDATE_FUNC_HISTORY_DATA = "updateFuncHistoryData"
    }
}
