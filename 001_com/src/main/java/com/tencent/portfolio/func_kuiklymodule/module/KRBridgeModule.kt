/*
 * The Kuikly render routes calls here by method name. call parses params, handles five names
 * itself and passes any other name to the base module. Toast, log and clipboard act at once and
 * send no answer. Connectivity and showAlert answer only through the callback. Every handled
 * branch returns null.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.tencent.foundation.connection.TPNetworkMonitor
import com.tencent.foundation.framework.TPToast
import com.tencent.foundation.utility.QLog
import com.tencent.kuikly.core.render.android.css.ktx.toJSONObjectSafely
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.tencent.kuikly.core.render.android.export.KuiklyRenderCallback

/**
 * Bridge module "HRBridgeModule": toast, log and clipboard for the Kuikly pages, and the current
 * connection type ({"network_info": "WIFI" / "4G" / ... as TPNetworkMonitor names it}).
 * Params are {"content": text}. "showAlert" shows {"title", "message", "leftButton" (optional),
 * "rightButton"} in a dialog and answers {"result": "left"} or {"result": "right"} with the button
 * tapped.
 */
class KRBridgeModule : KuiklyRenderBaseModule() {

    override fun call(method: String, params: String?, callback: KuiklyRenderCallback?): Any? {
        // Read before the dispatch whatever the method is; a missing "content" key yields an empty
        // string from optString.
        val content = params.toJSONObjectSafely().optString("content")
        when (method) {
            METHOD_TOAST -> {
                val context = this.context
                // Without a module context, the toast falls back to TPToast's overload that takes
                // no context.
                if (context != null) TPToast.shortTimeShow(context, content) else TPToast.shortTimeShow(content)
                return null
            }
            METHOD_LOG -> {
                QLog.d(TAG, content)
                return null
            }
            METHOD_COPY_TO_PASTEBOARD -> {
                // A null context, or a service that is not a ClipboardManager, leaves the
                // clipboard untouched without any error or callback.
                val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                clipboard?.setPrimaryClip(ClipData.newPlainText("", content))
                return null
            }
            METHOD_GET_CURRENT_CONNECTIVITY -> {
                callback?.invoke(mapOf("network_info" to TPNetworkMonitor.getNetworkTypeDesc()))
                return null
            }
            METHOD_SHOW_ALERT -> {
                // Without an activity no dialog can be shown, so the call ends and the callback is
                // never invoked.
                val activity = this.activity ?: return null
                val json = params.toJSONObjectSafely()
                // Because the dialog is not cancelable, back and outside taps cannot close it; it
                // closes only through a button, which sends the matching result.
                val builder = AlertDialog.Builder(activity)
                    .setTitle(json.optString("title"))
                    .setMessage(json.optString("message"))
                    .setCancelable(false)
                    .setPositiveButton(json.optString("rightButton")) { _, _ -> callback?.invoke(mapOf("result" to "right")) }
                // The left button is added whenever the key is present, even with an empty value.
                // A missing "rightButton" still gets a positive button with a blank label.
                if (json.has("leftButton")) {
                    builder.setNegativeButton(json.optString("leftButton")) { _, _ -> callback?.invoke(mapOf("result" to "left")) }
                }
                builder.show()
                return null
            }
        }
        // Method names not matched above are handled by KuiklyRenderBaseModule.
        return super.call(method, params, callback)
    }

    companion object {
        private const val TAG = "KRBridgeModule"
        const val MODULE_NAME = "HRBridgeModule"
        const val METHOD_TOAST = "toast"
        const val METHOD_LOG = "log"
        const val METHOD_COPY_TO_PASTEBOARD = "copyToPasteboard"
        const val METHOD_GET_CURRENT_CONNECTIVITY = "getCurrentConnectivity"
        const val METHOD_SHOW_ALERT = "showAlert"
    }
}
