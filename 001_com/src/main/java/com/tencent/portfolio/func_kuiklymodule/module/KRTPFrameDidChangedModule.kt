/*
 * Resizes the height of the container view it was given whenever the script reports a frame
 * change. call forwards only "frameDidChanged". frameDidChanged reads the JSON height, scales it
 * by the ratio of the system density to the application density, converts the result with
 * JarEnv.dp2px, and installs new layout params that keep the view's current width. Nothing happens
 * when no container view was supplied or when the params are empty.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import android.content.res.Resources
import android.view.View
import android.widget.FrameLayout
import com.tencent.appconfig.PConfigurationCore
import com.tencent.foundation.JarEnv
import com.tencent.kuikly.core.render.android.css.ktx.toJSONObjectSafely
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.tencent.kuikly.core.render.android.export.KuiklyRenderCallback

class KRTPFrameDidChangedModule(private val krContainerView: View? = null) : KuiklyRenderBaseModule() {
    companion object {
        const val MODULE_NAME = "KuiklyBridgeFrameDidChangeModule"
        const val FRAME_DID_CHANGED = "frameDidChanged"
    }

    override fun call(method: String, params: String?, callback: KuiklyRenderCallback?): Any? {
        if (method == FRAME_DID_CHANGED) {
            frameDidChanged(params)
        }

        return Unit
    }

    private fun frameDidChanged(params: String?) {
        if (params.isNullOrEmpty()) {
            return
        }
        val jsonParams = params.toJSONObjectSafely()
        // optDouble returns NaN for a missing or non-numeric key.
        val width = jsonParams.optDouble("width")
        val height = jsonParams.optDouble("height")
        val x = jsonParams.optDouble("x")
        val y = jsonParams.optDouble("y")
        val view = krContainerView
        view?.apply {
            // The existing width value, which may be a constant such as MATCH_PARENT, is reused so
            // that only the height changes.
            val layoutWidth = layoutParams.width
            val systemDensity: Float = Resources.getSystem().getDisplayMetrics().density;
            // With a system density of 3.0 and an app density of 2.625, scale is about 1.143, so a
            // height of 100 becomes about 114.3 before dp2px. A non-positive system density falls
            // back to 1.
            val scale: Float = if (systemDensity > 0) systemDensity / PConfigurationCore.sApplicationContext.resources.displayMetrics.density else 1f
            // The new FrameLayout.LayoutParams replaces the old object, so any margins or gravity
            // set earlier are lost.
            val lp = FrameLayout.LayoutParams(layoutWidth, JarEnv.dp2px((height * scale).toFloat()).toInt())
            view.layoutParams = lp
        }

    }
}
