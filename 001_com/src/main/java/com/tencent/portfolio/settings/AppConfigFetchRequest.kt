/*
 * Turns the app-config response body into a map from each setting key to its JSON object, and this
 * parsing runs off the main thread. The request passes the raw body to parseAppConfig, which reads
 * "code". A zero code converts every entry of the "settings" object. One particular nonzero code
 * also asks AppConfigureSynManager to fetch config from the old server, and if that succeeds it
 * pushes the "GLOBAL" config back.
 */
package com.tencent.portfolio.settings

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.setting.AppConfigSyncCallback
import org.json.JSONObject

class AppConfigFetchRequest(callback: TPAsyncRequest.TPAsyncRequestCallback?) : TPAsyncRequest(callback) {
    /**
     * A null body returns null without any parsing.
     */
    override fun inThreadParseResponseData(dataSourceType: Int, responseData: String?): Any? =
        responseData?.let { parseAppConfig(it) }

    private fun parseAppConfig(json: String): Any? {
        try {
            val jsonObj = JSONObject(json)
            val code = jsonObj.optInt("code")
            val message = jsonObj.optString("message")
            val map = hashMapOf<String, JSONObject>()
            if (code == 0) {
                // A zero code with no "settings" object returns null, not an empty map.
                val settings = jsonObj.optJSONObject("settings") ?: return null
                settings.keys().let {
                    while (it.hasNext()) {
                        val key = it.next()
                        val value = settings.getString(key)
                        // Each value is parsed on its own, so an entry whose value is not a JSON
                        // object is logged and dropped while the other entries are still added.
                        try {
                            map[key] = JSONObject(value)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            QLog.d("AppConfigFetchRequest", "key[$key]解析失败 : value为$value")
                        }
                    }
                }
                return map
            } else {
                // Other nonzero codes skip this branch and only return the empty map.
                if (code == 1078459003) {
                    AppConfigureSynManager.INSTANCE.requestAppConfigFromOldServer(object : AppConfigSyncCallback {
                        override fun onSuccess() {
                            //同步数据
                            AppConfigureSynManager.INSTANCE.synAppConfigToServer("GLOBAL",
                                                                        listOf("SUBMIT_GLOBAL"),
                                                                        object : AppConfigSyncCallback {
                                                                            override fun onSuccess() {}
                                                                            override fun onFailed() {}
                                                                        })
                        }

                        override fun onFailed() {}
                    })
                }
                // Every nonzero code returns the map while it is still empty.
                return map
            }
        } catch (e: Exception) {
            // Malformed top-level JSON ends up here, and the method then returns null.
            e.printStackTrace()
        }
        return null
    }
}
