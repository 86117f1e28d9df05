/*
 * Requests the similar convertible bond list from KZZ_SIMILAR_URL with a fixed order=1 parameter,
 * and turns either response shape into item models. parseNativeData takes a bare JSONArray or its
 * JSON text, and parseResponseData takes the wrapped object after checking its code. Both pass
 * their array to parseKZZArray, which reads each row by position and leaves out the inherited
 * stockCode.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.zqsimilar.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.common.constant.QSMarketStateKind
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.zqsimilar.data.QSZQSimilarItemModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.zqsimilar.service.QSZQSimilarApi

/**
 * 可转债相似 Tab 页面
 * 
 * 数据结构：data: [[code, name, price, changePercent, turnover], ...]
 * 使用数组索引解析数据
 */
class QSStockDetailZQKZZSimilarTabPage : QSBaseZQSimilarPage() {
    
    override val marketKind = QSMarketStateKind.SH
    override val apiUrl = QSZQSimilarApi.KZZ_SIMILAR_URL
    
    override fun buildRequestParams(): JSONObject {
        return JSONObject().apply {
            put("order", "1")
        }
    }
    
    override fun parseNativeData(dataObj: Any): List<QSZQSimilarItemModel>? {
        // Native 层 HTTP 请求返回的数据
        val dataArray = when (dataObj) {
            is JSONArray -> dataObj
            is String -> {
                // Text that isn't a valid JSON array is handled like an unsupported type, so the
                // method returns null instead of throwing.
                try {
                    JSONArray(dataObj)
                } catch (e: Exception) {
                    null
                }
            }
            else -> null
        } ?: return null
        
        return parseKZZArray(dataArray)
    }
    
    override fun parseResponseData(data: JSONObject): List<QSZQSimilarItemModel>? {
        // JS fetch 返回的完整 JSON 对象: {code: 0, data: [[...]]}
        val code = data.optInt("code")
        // A nonzero code ends parsing with null before the data array is read.
        if (code != 0) return null
        
        val dataArray = data.optJSONArray("data") ?: return null
        return parseKZZArray(dataArray)
    }
    
    /**
     * 解析可转债数组数据
     * 每个元素是一个数组：[code, name, price, changePercent, turnover]
     * 索引：0-code, 1-name, 2-price, 3-changePercent, 4-turnover
     */
    private fun parseKZZArray(dataArray: JSONArray): List<QSZQSimilarItemModel>? {
        val resultList = mutableListOf<QSZQSimilarItemModel>()
        
        for (i in 0 until dataArray.length()) {
            val itemArray = dataArray.optJSONArray(i) ?: continue
            // Skips entries that aren't arrays or that hold fewer than five values; values after
            // index 4 are ignored.
            if (itemArray.length() < 5) continue
            
            // A missing code falls back to an empty string. A row whose code exactly equals
            // stockCode is skipped, so the security being viewed isn't listed among its own peers.
            val code = itemArray.optString(0) ?: ""
            
            // 过滤掉当前股票
            if (code == stockCode) {
                continue
            }
            
            val model = QSZQSimilarItemModel(
                code = code,
                name = itemArray.optString(1) ?: "",
                price = itemArray.optString(2) ?: "",
                changePercent = itemArray.optString(3) ?: "",
                turnover = itemArray.optString(4) ?: ""
            )
            resultList.add(model)
        }
        
        // An empty list, including one where every row was filtered out, is returned as null, the
        // same value a parse failure gives.
        return resultList.ifEmpty { null }
    }
}
