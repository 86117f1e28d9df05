/*
 * Wraps native watchlist and quote operations: group id lookup, membership checks, adding and
 * removing stocks, profit, privacy and analysis queries, and stock data queries. Each method
 * builds its own payload and passes it with callbackFn, with the first and last flags false, so
 * results arrive only through the callback. Payload shapes differ from method to method, so the
 * native handler for each method name has to agree with the shape built here.
 */
package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 自选股及行情相关的交互
 */
class TPStockModule : Module() {
    override fun moduleName(): String = MODULE_NAME

    /**
     * 获取自选股组id
     */
    fun getStockGroupId(type: String, callbackFn: (result: JSONObject) -> Unit) {
        // The type string is sent as the raw parameter, not wrapped in a JSON object.
        toNative(
            false,
            METHOD_GET_STOCK_GROUP_ID,
            type,
            callbackFn,
            false
        )
    }

    /**
     * 查询用户自选股 - 单个股票代码
     */
    fun checkStockInGroup(stockCode: String, callbackFn: (JSONObject) -> Unit) {
        // Wraps the single code in a one-element list and delegates, so both overloads send the
        // same {"stockList":[...]} shape.
        val stockCodeList = arrayListOf<String>().apply { add(stockCode) }
        checkStockInGroup(stockCodeList, callbackFn)
    }

    /**
     * 查询用户自选股 - 批量查询
     */
    fun checkStockInGroup(stockCodeList: ArrayList<String>, callbackFn: (JSONObject) -> Unit) {
        val jsonArray = JSONArray()
        // Codes keep their list order, and an empty list still sends {"stockList":[]}.
        for (code in stockCodeList) {
            jsonArray.put(code)
        }
        val jsonObject = JSONObject().apply {
            put("stockList", jsonArray)
        }
        toNative(false, METHOD_CHECK_STOCK_IN_GROUP, jsonObject.toString(), callbackFn, false)
    }


    fun addStockToGroup(stockCode: String, callbackFn: (JSONObject) -> Unit) {
        val jsonObject = JSONObject().apply {
            put("stockCode", stockCode)
        }
        toNative(
            false,
            METHOD_CHECK_ADD_STOCK_TO_GROUP,
            jsonObject.toString(),
            callbackFn,
            false
        )
    }

    fun addStocksToGroup(stockCodes: List<String>, callbackFn: (result: JSONObject) -> Unit) {
        val jsonArray = JSONArray()
        // Sends a bare JSON array such as ["a","b"] rather than an object with a key, unlike the
        // single add and the membership check.
        stockCodes.forEach { jsonArray.put(it) }
        toNative(
            false,
            METHOD_CHECK_ADD_STOCKS_TO_GROUP,
            jsonArray.toString(),
            callbackFn,
            false
        )
    }

    fun removeStockFromGroup(stockCode: String, callbackFn: (JSONObject) -> Unit) {
        val jsonObject = JSONObject().apply {
            put("stockCode", stockCode)
        }
        toNative(
            false,
            METHOD_CHECK_REMOVE_STOCK_FROM_GROUP,
            jsonObject.toString(),
            callbackFn,
            false
        )
    }

    fun getJinRiYingKui(callbackFn: (result: JSONObject) -> Unit) {
        // Takes no parameters: null is passed as the payload, and the result comes only through
        // callbackFn.
        toNative(
            false,
            METHOD_GET_JIN_RI_YING_KUI,
            null,
            callbackFn,
            false
        )
    }

    fun getStockList(callbackFn: (result: JSONObject) -> Unit) {
        toNative(
            false,
            METHOD_GET_STOCK_LIST,
            null,
            callbackFn,
            false
        )
    }

    fun getJinRiYingKuiPrivicy(callbackFn: (result: JSONObject) -> Unit) {
        toNative(
            false,
            METHOD_GET_JIN_RI_YING_KUI_PRIVICY,
            null,
            callbackFn,
            false
        )
    }

    fun setJinRiYingKuiPrivicy(isPrivate: Boolean, callbackFn: (result: JSONObject) -> Unit) {
        val jsonObject = JSONObject().apply {
            // For example, isPrivate true serializes to {"isPrivate":true}.
            put("isPrivate", isPrivate)
        }
        toNative(
            false,
            METHOD_SET_JIN_RI_YING_KUI_PRIVICY,
            jsonObject.toString(),
            callbackFn,
            false
        )
    }

    fun getZiXuanFenXi(callbackFn: (result: JSONObject) -> Unit) {
        toNative(
            false,
            METHOD_GET_ZI_XUAN_FEN_XI,
            null,
            callbackFn,
            false
        )
    }

    fun queryStockData(stockCodes: List<String>, fields: List<String>? = null, callbackFn: (result: JSONObject) -> Unit) {
        val jsonObject = JSONObject().apply {
            val jsonArray = JSONArray()
            stockCodes.forEach { jsonArray.put(it) }
            put("stockCodes", jsonArray)
            // Fields are sent only when the list is non-null and non-empty. For codes ["a"] with
            // fields null or empty, the payload is just {"stockCodes":["a"]}, leaving the choice
            // of fields to the native side.
            if (fields != null && fields.isNotEmpty()) {
                val jsonArray1 = JSONArray()
                fields.forEach { jsonArray1.put(it) }
                put("fields", jsonArray1)
            }
        }
        toNative(
            false,
            METHOD_QUERY_STOCK_DATA,
            jsonObject.toString(),
            callbackFn,
            false
        )
    }


    companion object {
        const val MODULE_NAME = "KuiklyBridgeStockModule"
        const val METHOD_GET_STOCK_GROUP_ID = "getStockGroupId"
        const val METHOD_CHECK_STOCK_IN_GROUP = "checkStockInGroup"
        /**
         * The constant names carry a CHECK prefix, but the strings sent are addStockToGroup,
         * addStocksToGroup and removeStockFromGroup.
         */
        const val METHOD_CHECK_ADD_STOCK_TO_GROUP = "addStockToGroup"
        const val METHOD_CHECK_ADD_STOCKS_TO_GROUP = "addStocksToGroup"
        const val METHOD_CHECK_REMOVE_STOCK_FROM_GROUP = "removeStockFromGroup"
        const val METHOD_GET_JIN_RI_YING_KUI = "getJinRiYingKui"
        const val METHOD_GET_STOCK_LIST = "getStockList"
        const val METHOD_GET_JIN_RI_YING_KUI_PRIVICY = "getJinRiYingKuiPrivicy"
        const val METHOD_SET_JIN_RI_YING_KUI_PRIVICY = "setJinRiYingKuiPrivicy"
        const val METHOD_GET_ZI_XUAN_FEN_XI = "getZiXuanFenXi"
        const val METHOD_QUERY_STOCK_DATA = "queryStockData"
    }
}
