/*
 * Handles four method names and hands any other name to the base module. Three of them answer
 * through the callback and return null. isInReview instead returns its value directly and leaves
 * the callback unused. appVersion asks the package manager for the version and turns every failure
 * into an empty string, so a caller always gets a string.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import com.tencent.kuikly.core.render.android.css.ktx.toJSONObjectSafely
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.tencent.kuikly.core.render.android.export.KuiklyRenderCallback

/**
 * Bridge module "KuiklyBridgeAppModule": app and device facts for the Kuikly pages (device type,
 * app version, orientation), the clipboard, and the review flag, which only the iOS host sets.
 */
class KRTPAppModule : KuiklyRenderBaseModule() {

    override fun call(method: String, params: String?, callback: KuiklyRenderCallback?): Any? {
        when (method) {
            METHOD_GET_SYSTEM_INFO -> {
                // appVersion queries the package manager again on each call; the value is not
                // cached.
                callback?.invoke(mapOf("deviceType" to "android", "appVersion" to appVersion()))
                return null
            }
            METHOD_GET_APP_ORIENTATION -> {
                // A missing context makes this comparison false, so the answer is then "portrait".
                val landscape = context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
                callback?.invoke(mapOf("orientation" to if (landscape) "landscape" else "portrait"))
                return null
            }
            METHOD_COPY_TO_CLIPBOARD -> {
                val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                clipboard?.setPrimaryClip(ClipData.newPlainText("", params.toJSONObjectSafely().optString("content")))
                // Success only means a clipboard service was found; setPrimaryClip gives no result
                // that is checked here.
                callback?.invoke(mapOf("success" to if (clipboard != null) 1 else 0))
                return null
            }
            // Answered synchronously through the return value; on this host it is always "0".
            METHOD_IS_IOS_IN_REVIEW -> return "0"
        }
        return super.call(method, params, callback)
    }

    private fun appVersion(): String {
        // Returns an empty string when the module has no context, the package lookup throws, or
        // versionName is null.
        val context = this.context ?: return ""
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    companion object {
        const val MODULE_NAME = "KuiklyBridgeAppModule"
        const val METHOD_GET_SYSTEM_INFO = "getSystemInfo"
        const val METHOD_GET_APP_ORIENTATION = "getAppOrientation"
        const val METHOD_COPY_TO_CLIPBOARD = "copyToClipBoard"
        const val METHOD_IS_IOS_IN_REVIEW = "isInReview"
    }
}
