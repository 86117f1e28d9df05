/*
 * Shows a 68dp, centered, undimmed spinner whose rotation starts when the dialog is built and
 * stops on cancel and on dismiss.
 */
package com.tencent.portfolio.tradex.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.tradex.base.R

class TradeLoadingDialog(context: Context) : Dialog(context) {
    private val mContext: Context? = context
    private lateinit var loadingView: ImageView

    init {
        initDialog()
    }

    private fun initDialog() {
        // The title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.tradex_request_loading_layout)

        window?.setBackgroundDrawable(ColorDrawable(0))
        val lp = window?.attributes
        if (lp != null) {
            lp.width = JarEnv.dp2px(68f).toInt()
            lp.height = JarEnv.dp2px(68f).toInt()
            lp.gravity = Gravity.CENTER
            lp.dimAmount = 0f
        }

        // Pivots at half the view's width and height, so the image spins on its own center, one
        // full turn per second at constant speed, forever.
        val animation =
            RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 1000
        animation.interpolator = LinearInterpolator()
        animation.repeatCount = Animation.INFINITE
        loadingView = findViewById<ImageView>(R.id.trade_request_loading_image)
        loadingView.startAnimation(animation)

        setOnCancelListener { loadingView.clearAnimation() }
    }

    /**
     * A back press finishes the host Activity if the context is one; otherwise it does nothing and
     * the dialog stays open.
     */
    override fun onBackPressed() {
        (mContext as? Activity)?.finish()
    }

    override fun dismiss() {
        loadingView.clearAnimation()
        super.dismiss()
    }
}
