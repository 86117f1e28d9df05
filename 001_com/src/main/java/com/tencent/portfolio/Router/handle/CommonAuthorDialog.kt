/*
 * Shows a bottom-anchored confirmation sheet with a title, a body text, a close control and deny
 * and agree buttons, and reports the user's choice through AuthorListener. Each button sets
 * isDismissHandled before it dismisses, so the overridden dismiss() skips its own onCancel and the
 * button's own callback fires instead. Any other call to dismiss() reports onCancel. The listener
 * must be set before the user acts, since every callback is skipped while it is null.
 */
package com.tencent.portfolio.router.handle

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.foundation.JarEnv
import com.tencent.foundation.framework.TPDialog
import com.tencent.portfolio.R

class CommonAuthorDialog(ctx: Context?, title: String, content: String, denyText: String?, agreeText: String?) : TPDialog(ctx, R.style.popShareDialogTheme) {
    private var authorListener: AuthorListener? = null
    /**
     * Set by the close, deny and agree handlers and never cleared, so once one of them has run no
     * later dismiss() reports onCancel.
     */
    private var isDismissHandled = false
    fun setAuthorListener(listener: AuthorListener) {
        authorListener = listener
    }

    override fun dismiss() {
        super.dismiss()
        if (!isDismissHandled) {
            if (authorListener != null) {
                authorListener!!.onCancel()
            }
        }
    }

    /**
     * Closes the dialog through the base class and bypasses the override, so no listener callback
     * fires.
     */
    fun dismissWithoutCallCancel() {
        super.dismiss()
    }

    interface AuthorListener {
        fun onCancel()
        fun onDeny()
        fun onAgree()
    }

    init {
        setContentView(R.layout.common_author_confirm_dialog)
        val rootView = findViewById<View>(R.id.rootView)
        rootView.layoutParams.height = (JarEnv.sScreenHeight * 0.8f).toInt()
        // A no-op handler makes the root consume the taps that reach it.
        rootView.setOnClickListener { }
        // The flag stops dismiss() from firing onCancel, so the explicit call below makes onCancel
        // fire exactly once.
        findViewById<View>(R.id.author_dialog_close).setOnClickListener {
            isDismissHandled = true
            dismiss()
            if (authorListener != null) {
                authorListener!!.onCancel()
            }
        }
        val tvTitle = findViewById<DesignSpecificationTextView>(R.id.author_dialog_title)
        tvTitle.text = title
        val tvContent = findViewById<DesignSpecificationTextView>(R.id.author_dialog_content)
        tvContent.text = content
        val tvDeny = findViewById<DesignSpecificationTextView>(R.id.author_dialog_deny_btn)
        // A null or empty label keeps the text defined in the layout.
        if (!TextUtils.isEmpty(denyText)) {
            tvDeny.text = denyText
        }
        tvDeny.setOnClickListener {
            isDismissHandled = true
            dismiss()
            if (authorListener != null) {
                authorListener!!.onDeny()
            }
        }
        val tvAgree = findViewById<DesignSpecificationTextView>(R.id.author_dialog_agree_btn)
        if (!TextUtils.isEmpty(agreeText)) {
            tvAgree.text = agreeText
        }
        tvAgree.setOnClickListener {
            isDismissHandled = true
            dismiss()
            if (authorListener != null) {
                authorListener!!.onAgree()
            }
        }
        setCanceledOnTouchOutside(false)
        val window = window!!
        val lp = window.attributes
        if (lp != null) {
            // 设置显示在屏幕底部
            lp.gravity = Gravity.BOTTOM
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            onWindowAttributesChanged(lp)
        }
        val window1 = window!!
        window1.setWindowAnimations(R.style.shareMenuShow)
    }
}
