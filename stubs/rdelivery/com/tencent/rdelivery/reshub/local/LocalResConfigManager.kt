// Stand-in for ResHub's local config store (com.tencent.rdelivery.reshub.local.LocalResConfigManager): the config of each
// loaded resource, kept as JSON in the hub's storage.
package com.tencent.rdelivery.reshub.local

import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.IAppInfo
import com.tencent.rdelivery.reshub.core.configStorage
import org.json.JSONObject

class LocalResConfigManager(appInfo: IAppInfo) {
    private val storage = configStorage.createIRStorage("reshub_config_${appInfo.appId()}_${appInfo.env()}")

    fun getLatestResConfig(resId: String): ResConfig? {
        val stored = storage.getString(resId, null) ?: return null
        return try {
            ResConfig.fromJson(resId, JSONObject(stored))
        } catch (e: Exception) {
            null
        }
    }

    fun saveResConfig(config: ResConfig) {
        storage.putString(config.id, config.toJson().toString())
    }

    fun getAllResConfigs(): List<ResConfig> = storage.allKeys().orEmpty().mapNotNull { getLatestResConfig(it) }
}
