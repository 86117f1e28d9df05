/*
 * Opens or hides a semi-screen editor for render-side scripts. Neither method invokes the
 * callback. Unknown methods are ignored.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import android.content.Intent
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.example.funcshymodule.utils.SHYCommonUtils
import com.tencent.appconfig.PConfigurationCore
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.tencent.kuikly.core.render.android.export.KuiklyRenderCallback

class KRSemiEditorModule : KuiklyRenderBaseModule() {

    companion object {
        const val MODULE_NAME = "KuiklyBridgeSemiEditorModule"
    }

    override fun call(method: String, params: String?, callback: KuiklyRenderCallback?): Any? {
        Log.d(MODULE_NAME, "call method: $method, params: $params")
        return when (method) {
            "showSemiEditor" -> {
                if (context != null) {
                     // The raw params string is forwarded unchanged, alongside the fixed literals
                     // "nodeId" and "target".
                     SHYCommonUtils.openEditor(context, "nodeId", "target", params)
                } else {
                    Log.w(MODULE_NAME, "showSemiEditor context is null")
                }
            }
            "hideSemiEditor" -> {
                Log.d(MODULE_NAME, "hideSemiEditor")
                // Uses the application context held by PConfigurationCore, so hiding works even
                // when this module has no context. Listeners for "semiEditor_notify_status_event"
                // read the status "hide" from the extra.
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(Intent("semiEditor_notify_status_event").putExtra("semiEditor_notify_param_status", "hide"))
            }
            else -> {}
        }

    }
}
