/*
 * Wraps the host app's bridge methods for system info, orientation, search ads and search key,
 * remote control data, clipboard, an install check and review state. Every call passes true as
 * toNative's first argument. Methods that take a callback pass keepCallbackAlive false. The two
 * without a callback, aiDiversionGetModel and isInReview, return the string form of toNative's
 * result, and isInReview then maps that string to a Boolean.
 */
package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class TPAppModule : Module() {

    companion object {
        const val MODULE_NAME = "KuiklyBridgeAppModule"
        const val METHOD_GET_SYSTEM_INFO = "getSystemInfo"
        const val METHOD_GET_APP_ORIENTATION = "getAppOrientation"
        const val METHOD_AI_DIVERSION_GET_MODEL = "aiDiversionGetModel"
        const val METHOD_SEARCH_BAR_AD_CLOSE = "searchCloseAdBar"
        const val METHOD_SEARCH_GET_AD_INFO = "searchGetAdInfo"
        const val METHOD_NOTIFY_SEARCH_KEY_CHANGED = "notifySearchKeyChanged"
        const val METHOD_GET_REMOTE_CONTROL_DATA = "getRemoteControlData"
        const val METHOD_IS_IOS_IN_REVIEW = "isInReview"
        /**
         * Host method names are matched as exact strings, so this one stays "copyToClipBoard" with
         * a capital B even though the Kotlin method is copyToClipboard.
         */
        const val METHOD_COPY_TO_CLIPBOARD = "copyToClipBoard"
        const val METHOD_IS_YB_INSTALLED = "isYBInstalled"
    }

    override fun moduleName() = MODULE_NAME

    fun getSystemInfo(callbackFn: (JSONObject) -> Unit) {
        toNative(
            true,
            METHOD_GET_SYSTEM_INFO,
            params = null,
            callbackFn = callbackFn,
            keepCallbackAlive = false
        )
    }

    fun getAppOrientation(callbackFn: (JSONObject) -> Unit) {
        toNative(
            true,
            METHOD_GET_APP_ORIENTATION,
            params = null,
            callbackFn = callbackFn,
            keepCallbackAlive = false
        )
    }

    /**
     * The requested model is sent as {"model": model}. The caller gets toNative's result as a
     * plain string, so any parsing is left to the caller.
     */
    fun aiDiversionGetModel(model: String): String {
        val params = JSONObject().apply {
            put("model", model)
        }
        return toNative(
            true,
            METHOD_AI_DIVERSION_GET_MODEL,
            params = params.toString(),
            callbackFn = null,
            keepCallbackAlive = true
        ).toString()
    }

    fun searchCloseAdBar(callbackFn: (JSONObject) -> Unit) {
        toNative(
            true,
            METHOD_SEARCH_BAR_AD_CLOSE,
            params = null,
            callbackFn = callbackFn,
            keepCallbackAlive = false
        )
    }

    fun searchGetAdInfo(callbackFn: (JSONObject) -> Unit) {
        toNative(
            true,
            METHOD_SEARCH_GET_AD_INFO,
            params = null,
            callbackFn = callbackFn,
            keepCallbackAlive = false
        )
    }

    /**
     * Unlike the getters above, this call carries data to the host: the new key under "searchKey".
     */
    fun notifySearchKeyChanged(searchKey:String,callbackFn: (JSONObject) -> Unit) {
        val params = JSONObject().apply {
            put("searchKey",searchKey)
        }
        toNative(
            true,
            METHOD_NOTIFY_SEARCH_KEY_CHANGED,
            params = params.toString(),
            callbackFn = callbackFn,
            keepCallbackAlive = false
        )
    }

    /**
     * The key is sent as {"key": key}, and the host's answer comes back in callbackFn.
     */
    fun getRemoteControlData(key:String,callbackFn: (JSONObject) -> Unit) {
        val params = JSONObject().apply {
            put("key",key)
        }
        toNative(
            true,
            METHOD_GET_REMOTE_CONTROL_DATA,
            params = params.toString(),
            callbackFn = callbackFn,
            keepCallbackAlive = false
        )
    }

    //复制字符到剪切板
    fun copyToClipboard(content: String, callbackFn: (JSONObject) -> Unit) {
        val params = JSONObject().apply{
            put("content", content)
        }
        toNative(
            true,
            METHOD_COPY_TO_CLIPBOARD,
            params = params.toString(),
            callbackFn = callbackFn,
            keepCallbackAlive = false
        )
    }

    //查询 YB 是否安装，结果由宿主回调
    fun isYBInstalled(callbackFn: (JSONObject) -> Unit) {
        toNative(
            true,
            METHOD_IS_YB_INSTALLED,
            params = null,
            callbackFn = callbackFn,
            keepCallbackAlive = false
        )
    }

    fun isInReview(): Boolean {
        val result = toNative(
            true,
            METHOD_IS_IOS_IN_REVIEW,
            params = null,
            callbackFn = null,
            keepCallbackAlive = true
        ).toString()
        // Only "1" or "true" in any letter case gives true. For example, "TRUE" gives true, while
        // "0", "false", "" or any other text gives false.
        return result == "1" || result.equals("true", ignoreCase = true)
    }
}
