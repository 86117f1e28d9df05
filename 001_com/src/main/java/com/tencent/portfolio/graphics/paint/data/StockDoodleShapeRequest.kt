/*
 * Turns a shape-settings batchget response into a map from setting key to JSON object, the type
 * ShapeManager casts the request result to when it completes.
 */
package com.tencent.portfolio.graphics.paint.data

import com.tencent.foundation.connection.TPAsyncRequest
import org.json.JSONObject

/**
 * 用户股票画图设置请求
 */
class StockDoodleShapeRequest(callback: TPAsyncRequest.TPAsyncRequestCallback): TPAsyncRequest(callback) {

    override fun inThreadParseResponseData(dataSourceType: Int, responseData: String): Any? {
        try {
            val response = JSONObject(responseData)
            // optInt returns 0 for a missing "code", so a response without one is treated as
            // success.
            if (response.optInt("code") != 0) {
                return null
            }
            val stockSettings = HashMap<String, JSONObject>()
            val settingsJson = response.optJSONObject("settings")
            settingsJson?.keys()?.apply {
                while (hasNext()) {
                    val key = next()
                    // Each setting value is itself a JSON string; one that fails to parse is
                    // skipped while the other keys are kept.
                    val settingContent = settingsJson.getString(key)
                    try {
                        stockSettings[key] = JSONObject(settingContent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The map is returned even when empty; a missing "settings" object falls through
                // to null instead.
                return stockSettings
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
