/*
 * Shows a bottom-anchored dialog that invites the user to turn on push notifications and reports
 * the choice through PushOpenListener. The deny and agree handlers set isDismissHandled before
 * closing, so the overridden dismiss() skips onCancel, and then call their own callback after the
 * dialog is gone. Any other close, including the close icon, ends in onCancel. Calls made while no
 * listener is set are dropped.
 */
package com.tencent.portfolio.router.handle

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.tencent.foundation.framework.TPActivityJumpUtil
import com.tencent.foundation.framework.TPActivityUtil
import com.tencent.foundation.framework.TPDialog
import com.tencent.portfolio.R
import com.tencent.portfolio.skin.SkinConfig
import com.tencent.portfolio.utils.TPJarEnv
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

class PushOpenGuideDialog(ctx: Context) : TPDialog(ctx, R.style.popShareDialogTheme) {
    interface PushOpenListener {
        fun onCancel()
        fun onAgree()
        fun onDeny()
    }

    private var pushListener: PushOpenListener? = null
    /**
     * Never reset, so once deny or agree has run, later dismissals of the same instance report no
     * cancel.
     */
    private var isDismissHandled = false

    fun setPushOpenListener(listener: PushOpenListener) {
        pushListener = listener
    }

    init {
        setContentView(R.layout.push_open_guide_tips_dialog)
        findViewById<View>(R.id.push_open_dlg_close).setOnClickListener { this@PushOpenGuideDialog.dismiss() }
        findViewById<View>(R.id.push_open_deny_btn).setOnClickListener {
            isDismissHandled = true
            this@PushOpenGuideDialog.dismiss()
            pushListener?.onDeny()
        }
        findViewById<View>(R.id.push_open_agree_btn).setOnClickListener {
            isDismissHandled = true
            // Opens settings from whichever activity is on top, before the dialog closes.
            TPActivityJumpUtil.openSettingActivity(TPActivityUtil.getSingleton().topActivity)
            this@PushOpenGuideDialog.dismiss()
            pushListener?.onAgree()
        }
        val gifView = findViewById<GifImageView>(R.id.push_open_dlg_gif_view)
        val skinStat: String? = SkinConfig.getSkinState(TPJarEnv.context)
        // Any other skin state, including null, falls back to the default GIF.
        if (skinStat == "skin_state_white") {
            gifView.setImageResource(R.drawable.push_open_guide_tips_white)
        } else {
            gifView.setImageResource(R.drawable.push_open_guide_tips)
        }
        val mDrawable = gifView.drawable
        // Only a GIF-backed drawable can take a loop count; other drawables are left as they are.
        if (mDrawable is GifDrawable) {
            mDrawable.setLoopCount(0xFFFF)
        }

        // set dialog layout attr
        window!!.attributes?.apply {
            gravity = Gravity.BOTTOM
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            onWindowAttributesChanged(this)
        }
        window!!.setWindowAnimations(R.style.shareMenuShow)
    }

    override fun dismiss() {
        super.dismiss()
        if (!isDismissHandled) pushListener?.onCancel()
    }
}
