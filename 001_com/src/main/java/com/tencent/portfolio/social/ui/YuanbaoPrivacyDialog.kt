/*
 * Shows a bottom-anchored consent dialog: a sentence ending in the agreement title, a checkbox,
 * and agree/deny buttons. The checkbox and the text before the title share one toggle listener,
 * and the title span opens agreementUrl in the in-app browser. Agree works only when the box is
 * ticked; otherwise a hint bubble points at the checkbox. Every close path goes through dismiss,
 * which reports onDismiss unless the agree path first set isDismissHandled, so a listener gets
 * onAgree or onDismiss for a given close, never both.
 */
package com.tencent.portfolio.social.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.sd.router.RouterFactory
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil
import com.tencent.basedesignspecification.color.TPColor
import com.tencent.foundation.JarEnv
import com.tencent.foundation.framework.TPDialog
import com.tencent.portfolio.R
import com.tencent.portfolio.bannerbubble.ArrowBubble
import com.tencent.portfolio.skin.loader.SkinManager
import com.tencent.portfolio.widget.guideview.TPGuideBuilder

//隐私协议弹框
class YuanbaoPrivacyDialog(
    ctx: Context?,
    agreementTitle: String,
    agreementUrl: String
) : TPDialog(ctx, R.style.popShareDialogTheme) {

    /**
     * Null means no callbacks; replaced by setAuthorListener, so it should be set before the user
     * can act.
     */
    private var authorListener: AuthorListener? = null

    //是否同意协议
    var isPrivacyChecked = false

    private var privacyTitle: TextView? = null
    private var beianView: View? = null
    var checkBtnPrivacy: ImageView? = null//同意协议选择按钮
    var mBubble: ArrowBubble? = null//协议气泡

    /**
     * Set only by the agree path and never reset, so after agreeing no later dismiss reports
     * onDismiss.
     */
    private var isDismissHandled = false//是否算已经完成

    interface AuthorListener {
        fun onAgree()
        fun onDismiss()
    }

    fun setAuthorListener(listener: AuthorListener) {
        this.authorListener = listener
    }

    init {
        setContentView(R.layout.yuanbao_privacy_dialog)
        val rootView = findViewById<ViewGroup>(R.id.rootView)
        // Sheet height is 80% of the screen, e.g. 2000 px gives 1600.
        rootView.layoutParams.height = (JarEnv.sScreenHeight * 0.8f).toInt()

        rootView.setOnClickListener { dismiss() }
        // Empty listener consumes taps on the content so they do not reach rootView's dismiss.
        findViewById<ViewGroup>(R.id.contentView).setOnClickListener { }
        findViewById<View>(R.id.author_dialog_close).setOnClickListener { dismiss() }

        // 隐私协议点击事件
        val handleCheckListener = View.OnClickListener {
            // Shared by the checkbox and the sentence prefix, so both flip the same flag.
            isPrivacyChecked = !isPrivacyChecked
            val resId = if (isPrivacyChecked) R.drawable.circle_checkbox_icon_checked_3 else R.drawable.circle_checkbox_icon_unchecked_3
            checkBtnPrivacy?.setImageDrawable(SkinManager.getInstance().getDrawable(resId))
            if(isPrivacyChecked) {
                // Checking hides the hint bubble; unchecking does not bring it back.
                mBubble?.dismiss()
            }
        }
        checkBtnPrivacy = findViewById(R.id.author_privacy_checkbox)
        checkBtnPrivacy?.setOnClickListener(handleCheckListener)

        beianView = findViewById(R.id.author_dialog_beian)
        beianView?.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("refresh_shown", false)
            bundle.putBoolean("cut_title", false)
            bundle.putString("url", "https://beian.cac.gov.cn/#/home")
            val factory: RouterFactory = RouterFactory.getInstance()
            // Requires ctx to be an Activity; the cast throws otherwise.
            factory.jumpToSchemeWithBundle(ctx as Activity, "qqstock://WebBrowser", bundle)
        }

        var agreementContent = String.format("我已知悉、同意授权和签署%s", agreementTitle)
        val style = SpannableStringBuilder(agreementContent)
        val span = ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.tp_color_link))
        // The title is appended by the format, so it is found; with a six-character title the
        // twelve-character prefix gives start 12, end 18.
        val start: Int = agreementContent.indexOf(agreementTitle)
        val end = start + agreementTitle.length

        if (start != -1) {
            // Prefix range [0, start) acts as a second checkbox, drawn light gray without
            // underline.
            style.setSpan(object: ClickableSpan() {
                override fun onClick(widget: View) {
                    handleCheckListener.onClick(widget)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = DesignSpecificationColorUtil.getColor(TPColor.LightGray)
                    ds.isUnderlineText = false
                }
            }, 0, start, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)

            style.setSpan(span, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Title range opens the agreement page with its title, drawn in link color without
            // underline.
            style.setSpan(object: ClickableSpan() {
                override fun onClick(widget: View) {
                    val b = Bundle()
                    b.putBoolean("refresh_shown", false)
                    b.putBoolean("cut_title", false)
                    b.putString("title", agreementTitle)
                    b.putString("url", agreementUrl)
                    RouterFactory.getInstance().jumpToSchemeWithBundle(ctx as Activity, "qqstock://WebBrowser", b)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = DesignSpecificationColorUtil.getColor(TPColor.Link)
                    ds.isUnderlineText = false
                }
            }, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)


            privacyTitle = findViewById(R.id.author_privacy_title)
            privacyTitle?.setLineSpacing(0f, 1.5f)
            privacyTitle?.setText(style)
            // Without LinkMovementMethod the ClickableSpans would not receive taps; the
            // transparent highlight hides the press color.
            privacyTitle?.setMovementMethod(LinkMovementMethod.getInstance())
            privacyTitle?.setHighlightColor(Color.TRANSPARENT)
        }

        // 拒绝按钮点击事件
        findViewById<DesignSpecificationTextView>(R.id.author_dialog_deny_btn).setOnClickListener {
            // Deny is a plain dismiss, so the listener gets onDismiss.
            dismiss()
        }
        // 同意按钮点击事件
        findViewById<DesignSpecificationTextView>(R.id.author_dialog_agree_btn)
            .setOnClickListener(View.OnClickListener {
                // Unchecked: show the hint and return without calling onAgree or closing.
                if (!isPrivacyChecked) {
                    TPGuideBuilder()
                        .setTargetView(checkBtnPrivacy)
                        .setAlpha(150)
                        .setOverlayTarget(true)
                        .setOutsideTouchable(true)
                    // A new bubble is made on every unchecked tap; the previous one is dismissed
                    // first, so mBubble holds the only bubble shown.
                    mBubble?.dismiss()
                    // Anchored to the checkbox inside rootView; with auto-dismiss off it stays
                    // until the box is checked or a newer bubble replaces it.
                    mBubble = ArrowBubble(checkBtnPrivacy, rootView)
                    mBubble?.setAutoDismiss(false)
                    mBubble?.setUserOffsetX(2)
                    mBubble?.setBaseOffsetY(-2)
                    mBubble?.setText("请先阅读并同意协议")
                    mBubble?.setUpwardHint(-1)
                    mBubble?.show()
                    return@OnClickListener
                }
                // Set before dismiss so the override skips onDismiss for this close.
                isDismissHandled = true
                authorListener?.onAgree()
                dismiss()
            })

        // Touching outside cancels, which also ends in dismiss and so reports onDismiss.
        setCanceledOnTouchOutside(true)
        val window = window!!
        val wp = window.attributes
        if (wp != null) {
            // Full-width sheet pinned to the bottom of the screen.
            wp.gravity = Gravity.BOTTOM
            wp.width = ViewGroup.LayoutParams.MATCH_PARENT
            wp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            onWindowAttributesChanged(wp)
        }
        getWindow()!!.setWindowAnimations(R.style.shareMenuShow)
    }

    /**
     * super.dismiss runs first; then each call made while isDismissHandled is false reports
     * onDismiss.
     */
    override fun dismiss() {
        super.dismiss()
        if (!isDismissHandled) {
            authorListener?.onDismiss()
        }
    }

}
