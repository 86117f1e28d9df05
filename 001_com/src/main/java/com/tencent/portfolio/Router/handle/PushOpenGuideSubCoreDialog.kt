/*
 * Presents a tall bottom sheet that asks the user to subscribe to all pushes or only core ones. It
 * reports the outcome through AuthorListener and, on a first showing, an analytics event. Click
 * handlers record in closePath how the dialog is closing, then call dismiss(). The overridden
 * dismiss() reads closePath and isDismissHandled to choose between onCancel and no callback, and
 * to decide whether to report a cancel. On a first showing, agreeing replaces the form with an
 * inflated success view instead of closing.
 */
package com.tencent.portfolio.router.handle

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.RadioButton
import com.example.libinterfacemodule.MDMG
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.foundation.JarEnv
import com.tencent.foundation.framework.TPDialog
import com.tencent.portfolio.R

class PushOpenGuideSubCoreDialog(ctx: Context, title: String, content: String, showRecom: Boolean) : TPDialog(ctx, R.style.popShareDialogTheme) {
    interface AuthorListener {
        fun onCancel()
        fun onAgree()
    }

    private var authorListener: AuthorListener? = null
    private var isDismissHandled = false

    /**
     * Stays null when the dialog closes without a click handler running, such as by the back key;
     * cancel handlers fill it only when empty.
     */
    private var closePath : String? = null
    private val CLOSED_WITH_CANCEL = "closed_with_cancel"
    private val CLOSED_WITH_SUBCRIBE = "closed_with_subscribe"
    private var isInflate = false
    private var isFirstShow = false

    fun setAuthorListener(listener: AuthorListener) {
        authorListener = listener
    }

    private var checkBtnAll: RadioButton? = null
    private var checkBtnCore: RadioButton? = null

    /**
     * Returns false while the core button has not been found.
     */
    fun isCoreChecked(): Boolean {
        return checkBtnCore?.isChecked ?: false
    }

    init {
        setContentView(R.layout.news_push_subcore_open_confirm_dialog)
        // A first showing is one without a recommendation; only then does agree show the success
        // view and dismiss() report cancels.
        isFirstShow = !showRecom
        val rootView = findViewById<View>(R.id.rootView).apply {
            val maxVal = 0.8f
            // Sized to 80% of screen height; for example, a 2000 px screen gives 1600 px.
            layoutParams.height = (JarEnv.sScreenHeight * maxVal).toInt()
        }
        rootView.setOnClickListener {
            if (closePath == null) closePath = CLOSED_WITH_CANCEL
            dismiss()
        }
        // The empty listener makes the card consume its own taps, so only taps beside it reach the
        // root's cancel handler.
        val contentView = findViewById<View>(R.id.contentView).apply {
            setOnClickListener { }
        }
        findViewById<View>(R.id.author_dialog_close).setOnClickListener {
            if (closePath == null) closePath = CLOSED_WITH_CANCEL
            dismiss()
        }
        findViewById<DesignSpecificationTextView>(R.id.author_dialog_title).text = title
        findViewById<DesignSpecificationTextView>(R.id.author_dialog_content).text = content
        findViewById<View>(R.id.news_push_guide_all_layout).setOnClickListener {
            checkBtnAll?.isChecked = true
        }
        checkBtnAll = findViewById<RadioButton>(R.id.news_push_guide_all_checkbox)
        // Together with the core button's listener, this keeps at most one of the two buttons
        // checked.
        checkBtnAll?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) checkBtnCore?.isChecked = false
        }
        // All subscriptions is the default; the core button is still null at this point, so it is
        // cleared explicitly once found.
        checkBtnAll?.isChecked = true
        findViewById<View>(R.id.news_push_guide_subcore_layout).setOnClickListener {
            checkBtnCore?.isChecked = true
        }
        checkBtnCore = findViewById<RadioButton>(R.id.news_push_guide_subcore_checkbox)
        checkBtnCore?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) checkBtnAll?.isChecked = false
        }
        checkBtnCore?.isChecked = false
        findViewById<DesignSpecificationTextView>(R.id.author_dialog_deny_btn).setOnClickListener {
            if (closePath == null) closePath = CLOSED_WITH_CANCEL
            dismiss()
        }
        val btnAgree = findViewById<DesignSpecificationTextView>(R.id.author_dialog_agree_btn)
        val confirmSuccessViewStub = findViewById<ViewStub>(R.id.confirm_success_dialog_viewStub)
        confirmSuccessViewStub.setOnInflateListener { _, _ ->
            isInflate = true
        }
        btnAgree.setOnClickListener {
            closePath = CLOSED_WITH_SUBCRIBE
            // inflate result view
            if (confirmSuccessViewStub != null && !isInflate && isFirstShow) {
                isDismissHandled = true
                authorListener?.onAgree()
                contentView.visibility = View.GONE
                // Tapping the success view closes the dialog with closePath already set to
                // subscribe, so no cancel is reported.
                confirmSuccessViewStub.inflate()?.run {
                    setOnClickListener {
                        dismiss()
                    }
                }
            } else {
                // Stops onAgree from firing a second time when the first branch already called it.
                if (!isDismissHandled) {
                    isDismissHandled = true
                    authorListener?.onAgree()
                }
                dismiss()
            }
        }

        setCanceledOnTouchOutside(true)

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
        // Fires for every close before agree: the back key, outside touches, the deny and close
        // buttons, and the root area.
        if (!isDismissHandled) authorListener?.onCancel()
        if (isFirstShow) {
            // The cancel path and the null path report the same event; a subscribe close reports
            // nothing.
            when (closePath) {
                //点击订阅选项
                CLOSED_WITH_SUBCRIBE -> {
                }
                //点击关闭/收起按钮
                CLOSED_WITH_CANCEL -> {
                    MDMG.getBossReportComponent().reportEvent("jichu.subscribe_msg_pop_view.cancel")
                }
                //其他路径(如返回键)
                else -> {
                    MDMG.getBossReportComponent().reportEvent("jichu.subscribe_msg_pop_view.cancel")
                }
            }
        }
    }
}
