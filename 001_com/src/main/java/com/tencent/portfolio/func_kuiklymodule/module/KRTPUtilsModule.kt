/*
 * Exposes one bridge method that measures the width of a string drawn on a single line. call()
 * answers calculateSingleLineWidth with a Paint-based measurement and hands every other method to
 * the base module.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import com.tencent.kuikly.core.render.android.css.ktx.toJSONObjectSafely
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.tencent.kuikly.core.render.android.export.KuiklyRenderCallback

class KRTPUtilsModule : KuiklyRenderBaseModule() {

    companion object {
        const val MODULE_NAME = "KuiklyBridgeUtilsModule"
        const val METHOD_CAL_TEXTVIEW_SIZE = "calculateSingleLineWidth"
    }

    /**
     * The width is the return value of call itself, and callback is not used for this method.
     */
    override fun call(method: String, params: String?, callback: KuiklyRenderCallback?): Any? {
        return when (method) {
            METHOD_CAL_TEXTVIEW_SIZE -> calculateSingleLineWidth(params)
            else -> super.call(method, params, callback)
        }
    }

    /**
     * Builds a Paint with the requested text size and, on Android P and later, a default-family
     * typeface of the given weight, then measures the text. Null or empty params give 0. Example:
     * {"text":"abc","fontSize":14,"weight":700} measures "abc" at size 14 with weight 700; before
     * Android P the weight is ignored.
     */
    private fun calculateSingleLineWidth(params: String?): Float {
        var width = 0F
        if (!params.isNullOrEmpty()) {
            val jsonObject = params.toJSONObjectSafely()
            val text = jsonObject.optString("text")
            val fontSize = jsonObject.optDouble("fontSize")
            val fontWeight = jsonObject.optInt("weight")

            val paint = Paint().apply {
                textSize = fontSize.toFloat()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    typeface = Typeface.create(null as Typeface?, fontWeight, false)
                }
            }
            width = paint.measureText(text)
        }
        return width
    }

}
