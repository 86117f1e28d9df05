/*
 * Wraps calls to the host bridge module named HRBridgeModule. Each method packs its arguments into
 * a JSON string and sends it through toNative. Toast, log and clipboard calls pass no callback.
 * showAlert and getCurrentConnectivity pass a callback that the host answers with a JSON object.
 */
package com.tencent.qqstock.kuikly.base

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 通用Bridge模块：提示、日志、剪贴板、网络状态，由宿主的HRBridgeModule处理
 */
class BridgeModule : Module() {

    companion object {
        const val MODULE_NAME = "HRBridgeModule"
        const val METHOD_TOAST = "toast"
        const val METHOD_LOG = "log"
        const val METHOD_COPY_TO_PASTEBOARD = "copyToPasteboard"
        const val METHOD_GET_CURRENT_CONNECTIVITY = "getCurrentConnectivity"
        const val METHOD_SHOW_ALERT = "showAlert"
    }

    /**
     * Calls are routed by this name, so it must match the module registered on the host side.
     */
    override fun moduleName() = MODULE_NAME

    fun toast(content: String) {
        val params = JSONObject().apply {
            put("content", content)
        }
        toNative(false, METHOD_TOAST, params.toString())
    }

    fun log(content: String) {
        val params = JSONObject().apply {
            put("content", content)
        }
        toNative(false, METHOD_LOG, params.toString())
    }

    fun copyToPasteboard(content: String) {
        val params = JSONObject().apply {
            put("content", content)
        }
        toNative(false, METHOD_COPY_TO_PASTEBOARD, params.toString())
    }

    /**
     * 宿主弹出系统提示框；回调的JSON中 result 为点击的按钮（"left" 或 "right"），leftButton 为 null 时只有一个按钮
     */
    fun showAlert(title: String, message: String, leftButton: String?, rightButton: String, callbackFn: (JSONObject?) -> Unit) {
        val params = JSONObject().apply {
            put("title", title)
            put("message", message)
            // Leaving the leftButton key out entirely, rather than sending null, is what tells the
            // host to show a single button.
            if (leftButton != null) {
                put("leftButton", leftButton)
            }
            put("rightButton", rightButton)
        }
        toNative(false, METHOD_SHOW_ALERT, params.toString(), callbackFn, false)
    }

    /**
     * 回调的JSON中 state 为当前网络类型
     */
    fun getCurrentConnectivity(callbackFn: (JSONObject) -> Unit) {
        // No parameters are sent; the network state is read from the callback's JSON.
        toNative(false, METHOD_GET_CURRENT_CONNECTIVITY, null, callbackFn, false)
    }
}
