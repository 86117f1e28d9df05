/*
 * Serves remote switches to shared code. Enabled flags come from the broker ids in
 * RemoteControlAgentCenter's dynamic data. The trade JS API whitelist is read as JSON from MMKV
 * and reshaped into nested maps. Both methods turn failures into an empty or null result instead
 * of throwing.
 */
package com.tencent.portfolio.func_kmpmodule.bridge

import android.util.Log
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter
import com.tencent.portfolio.utils.TPMmkvUtil
import com.tencent.qqstock.kmp.lib.core.native_.bridge.RemoteControlBridgeAdapter
import org.json.JSONObject

/**
 * 远程开关控制 Adapter Android 实现
 *
 * Flag 值读取：委托给 RemoteControlAgentCenter
 * 交易 JS API 白名单：从 MMKV 读取，解析为跨平台 Map 格式
 */
class RemoteControlBridgeAdapterImpl : RemoteControlBridgeAdapter {

    override fun getEnabledFlags(): Set<String> {
        return try {
            // Missing dynamic data or ids give an empty set, and duplicate ids collapse into one.
            RemoteControlAgentCenter.getInstance().dynamicData?.stockBSTBrokerIds?.toSet() ?: emptySet()
        } catch (e: Exception) {
            emptySet()
        }
    }

    override fun getRemoteConfig(): Map<String, Map<String, List<String>>>? {
        return try {
            val configJson = TPMmkvUtil.getString("trade_jsbridge_whitelist_api", "")
            // A missing or blank stored value means there is no whitelist, so the result is null.
            if (configJson.isNullOrBlank()) null
            else parseTradeWebsiteConfig(JSONObject(configJson))
        } catch (e: Exception) {
            Log.e("RemoteControlBridge", "getTradeWebsiteConfig failed", e)
            null
        }
    }

    private fun parseTradeWebsiteConfig(root: JSONObject): Map<String, Map<String, List<String>>> {
        // Example: {"a.com":{"jsApi":["x"]},"b":5} gives a.com mapped to jsApi [x]. Entry b is
        // dropped because its value is not an object, and an object without jsApi gets an empty
        // list.
        return root.keys().asSequence().mapNotNull { domain ->
            val entry = root.optJSONObject(domain) ?: return@mapNotNull null
            val jsApiArray = entry.optJSONArray("jsApi")
            val apiList = if (jsApiArray != null) {
                (0 until jsApiArray.length()).map { jsApiArray.optString(it) }
            } else emptyList()
            domain to mapOf("jsApi" to apiList)
        }.toMap()
    }
}
