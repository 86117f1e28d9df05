/*
 * Handles a single bridge call, shareTo, which turns a page's share request into an SdShareUtils
 * share; other names go to the base module.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import com.tencent.kuikly.core.render.android.css.ktx.toJSONObjectSafely
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.tencent.kuikly.core.render.android.export.KuiklyRenderCallback
import com.tencent.portfolio.shdynamic.adapter.share.SdShareUtils
import com.tencent.sd.utils.SdUtil

class KRTPShareModule: KuiklyRenderBaseModule() {
    override fun call(method: String, params: String?, callback: KuiklyRenderCallback?): Any? {
        when (method) {
            METHOD_SHARE_TO -> {
                val json = params.toJSONObjectSafely()
                val displayType = json.optString("type")
                // Maps the "to" target name to the integer app type passed to both SdShareUtils
                // calls. Any unlisted or missing name maps to 0; for example, "qq" gives 6.
                val appType = when (json.optString("to")) {
                    "wx" -> { 4 }
                    "pyq" -> { 5 }
                    "qq" -> { 6 }
                    "qzone" -> { 1 }
                    "gpq" -> { 7 }
                    "yb" -> { 8 }
                    else -> { 0 }
                }
                // The nested "params" object is flattened into a map, while "type" is passed
                // through unchanged as the display type.
                val shareParmas = json.optJSONObject("params")
                val mapOfShare = SdUtil.jsonObjectToMap(shareParmas)
                val paramsModel = SdShareUtils.buildShareParams(context, displayType, appType, mapOfShare)
                SdShareUtils().share(context, appType, paramsModel)
            }
            else -> { return super.call(method, params, callback) }
        }
        return Unit
    }

    companion object {
        const val MODULE_NAME = "KuiklyBridgeShareModule"
        const val METHOD_SHARE_TO = "shareTo"
    }

}
