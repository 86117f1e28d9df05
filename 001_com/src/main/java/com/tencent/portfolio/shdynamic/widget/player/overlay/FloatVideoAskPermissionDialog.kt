/*
 * Shows a modal dialog asking the user to allow the floating video, with deny and agree buttons
 * that report to an optional OnConfirmDialogListener. Each button handler sets isDismissHandled
 * before dismissing, so the overridden dismiss calls onCancel only when the dialog closes some
 * other way, such as the back key. When showGif is true, a guide animation matching the current
 * skin is loaded into the GIF view. The listener is read when a button is tapped, so it can be set
 * after construction.
 */
package com.tencent.portfolio.shdynamic.widget.player.overlay

import android.content.Context
import android.view.View

import com.tencent.portfolio.function_HippyModle.R
import com.tencent.portfolio.skin.SkinConfig
import com.tencent.portfolio.utils.TPJarEnv
import com.tencent.portfolio.widget.OnConfirmDialogListener
import com.tencent.portfolio.widget.OrientationDetectDialog

import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

class FloatVideoAskPermissionDialog(ctx: Context?, showGif: Boolean) : OrientationDetectDialog(ctx, R.style.specificationAlertDialogStyle) {
    private var confirmListener: OnConfirmDialogListener? = null
    /**
     * Set to true by either button and never reset, so once a button is tapped no later dismiss
     * fires onCancel.
     */
    private var isDismissHandled = false

    fun setConfirmListener(listener: OnConfirmDialogListener) {
        this.confirmListener = listener
    }

    init {
        setContentView(R.layout.sd_float_video_ask_permission_dialog)
        findViewById<View>(R.id.dlg_deny_btn).setOnClickListener {
            // The flag is set before dismiss so the override skips onCancel, and the button's own
            // callback runs after the dialog closes.
            isDismissHandled = true
            dismiss()
            if (confirmListener != null) {
                confirmListener!!.onDeny()
            }
        }
        findViewById<View>(R.id.dlg_agree_btn).setOnClickListener {
            isDismissHandled = true
            dismiss()
            if (confirmListener != null) {
                confirmListener!!.onAgree()
            }
        }
        if (showGif) {
            val gifView = findViewById<GifImageView>(R.id.dlg_gif_view)
            // Only the "skin_state_black" state gets the first resource; every other skin state
            // gets the white variant.
            if ("skin_state_black" == SkinConfig.getSkinState(TPJarEnv.context)) {
                gifView.setImageResource(R.drawable.sd_float_video_ask_permission_guide)
            } else {
                gifView.setImageResource(R.drawable.sd_float_video_ask_permission_guide_white)
            }
            val dr = gifView.drawable
            // The loop count applies only if the resource decoded as a GifDrawable; any other
            // drawable is left as it is.
            if (dr is GifDrawable) {
                dr.setLoopCount(65535)
            }
        }
        // Outside taps cannot close the dialog, so a cancel comes from the back key or another
        // direct dismiss call.
        setCanceledOnTouchOutside(false)
        if (window != null) {
            window!!.setDimAmount(0.5f)
        }
    }

    /**
     * A dismissal that no button started is reported as onCancel, after the dialog has closed.
     */
    override fun dismiss() {
        super.dismiss()
        if (!isDismissHandled && confirmListener != null) {
            confirmListener!!.onCancel()
        }
    }
}
