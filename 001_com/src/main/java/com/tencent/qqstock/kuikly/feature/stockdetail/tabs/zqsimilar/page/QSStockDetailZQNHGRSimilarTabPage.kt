/*
 * Requests similar reverse repo instruments from NHGR_SIMILAR_URL and maps each row, read by field
 * name, into an item model. The request sends the current stockCode, fixed format and app values,
 * and a random r value. Both entry points end in parseNHGRData. parseNativeData accepts the inner
 * object or its JSON text. parseResponseData first requires a zero code and then unwraps that
 * object, so in the full response the rows sit under data.data.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.zqsimilar.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.common.constant.QSMarketStateKind
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.zqsimilar.data.QSZQSimilarItemModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.zqsimilar.service.QSZQSimilarApi
import kotlin.random.Random

/**
 * 逆回购相似 Tab 页面
 * 
 * 数据结构：data.data: [{gpdm, zqjc, zqqc, zxj, zdf, cje}, ...]
 * 使用字段名解析数据
 */
class QSStockDetailZQNHGRSimilarTabPage : QSBaseZQSimilarPage() {
    
    override val marketKind = QSMarketStateKind.SH
    override val apiUrl = QSZQSimilarApi.NHGR_SIMILAR_URL
    
    override fun buildRequestParams(): JSONObject {
        return JSONObject().apply {
            put("format", "cje")
            put("app", "3G")
            put("code", stockCode)
            // r is a new integer from 0 to 99999 on each call, so two requests built here usually
            // carry different parameters.
            put("r", Random.nextInt(100000).toString())
        }
    }
    
    override fun parseNativeData(dataObj: Any): List<QSZQSimilarItemModel>? {
        // Native 层 HTTP 请求返回的数据
        val jsonObj = when (dataObj) {
            is JSONObject -> dataObj
            is String -> {
                try {
                    // Text that can't be parsed gives null instead of an exception, the same as an
                    // unsupported input type.
                    JSONObject(dataObj)
                } catch (e: Exception) {
                    null
                }
            }
            else -> null
        } ?: return null
        
        return parseNHGRData(jsonObj)
    }
    
    override fun parseResponseData(data: JSONObject): List<QSZQSimilarItemModel>? {
        // JS fetch 返回的完整 JSON 对象: {code: 0, data: {data: [...]}}
        val code = data.optInt("code")
        if (code != 0) return null
        
        val dataObj = data.optJSONObject("data") ?: return null
        return parseNHGRData(dataObj)
    }
    
    /**
     * 解析逆回购数据对象
     * 数据结构：{gpdm, zqjc, zqqc, zxj, zdf, cje}
     * 使用字段名解析
     */
    private fun parseNHGRData(dataObj: JSONObject): List<QSZQSimilarItemModel>? {
        // Returns null when there is no inner data array. Here the list is nested one level in,
        // whereas the KZZ page receives it directly as the payload.
        val dataArray = dataObj.optJSONArray("data") ?: return null
        
        val resultList = mutableListOf<QSZQSimilarItemModel>()
        
        for (i in 0 until dataArray.length()) {
            val itemObj = dataArray.optJSONObject(i) ?: continue
            
            // 使用字段名解析
            val code = itemObj.optString("gpdm")
            val name = itemObj.optString("zqjc")
            val fullName = itemObj.optString("zqqc")
            val price = itemObj.optString("zxj")
            val changePercent = itemObj.optString("zdf")
            val turnover = itemObj.optString("cje")
            
            // 只要其中一项为空就跳过
            if (code.isEmpty() || 
                name.isEmpty() || 
                fullName.isEmpty() || 
                price.isEmpty() || 
                changePercent.isEmpty() || 
                turnover.isEmpty()) {
                // Reached when any of the six fields is empty. This includes zqqc, which is only
                // checked and isn't stored in the model, so a row missing only its full name is
                // still dropped.
                continue
            }
            
            val model = QSZQSimilarItemModel(
                code = code,
                name = name,
                price = price,
                changePercent = changePercent,
                turnover = turnover
            )
            resultList.add(model)
        }
        
        // Null also covers the case where every row was dropped.
        return resultList.ifEmpty { null }
    }
}
