/*
 * Shows a bottom sheet that asks an existing user to keep or manage their push subscriptions, and
 * reports how it was closed. Each control records a close path before it dismisses. The overridden
 * dismiss() turns that path into an analytics event and marks the NEWS_SUBCORE_GUIDE window closed
 * in PopWindowsManager. The keep button works in two steps: the first tap swaps the content for an
 * inflated success view, and a later tap on that view or on the button closes the dialog.
 */
package com.tencent.portfolio.router.handle

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import com.example.libinterfacemodule.MDMG
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.foundation.JarEnv
import com.tencent.foundation.framework.TPDialog
import com.tencent.portfolio.R
import com.tencent.portfolio.popwindow.PopWindowsManager
import com.tencent.portfolio.popwindow.WindowStatus
import com.tencent.portfolio.popwindow.WindowType
import com.tencent.portfolio.settings.CPushSettingActivity

class OldUserPushOpenGuideSubCoreDialog(ctx: Context?, showRecom: Boolean) : TPDialog(ctx, R.style.popShareDialogTheme) {
    private var isInflate: Boolean = false
    private val CLOSED_BY_CLOSE_BTN = "closed_by_close_btn"
    private val CLOSED_BY_OTHER = "closed_by_other_path"
    private val CLOSED_BY_KEEP = "closed_by_keep"
    private val CLOSED_BY_TO_MANAGE = "closed_by_to_manage"

    /**
     * Stays null until a control sets it. The root and close handlers fill it only when it is
     * empty, while keep and manage always overwrite it. A dismissal with no path set, such as a
     * touch outside, reports close2.
     */
    private var closePath: String? = null
    private val pushDialogRatio = 0.8f

    /**
     * Margins in pixels for the success view, converted from 12 dp and 23 dp on the dialog's
     * context.
     */
    private val marginTop = JarEnv.dip2px(context, 12f)
    private val marginBottom = JarEnv.dip2px(context, 23f)

    override fun show() {
        super.show()
        MDMG.getBossReportComponent().reportEvent("jichu.subscribe_msg_pop_old_view.show")
    }

    /**
     * Runs on every dismissal, so the window status and one close report are sent however the
     * dialog was closed.
     */
    override fun dismiss() {
        super.dismiss()
        PopWindowsManager.getInstance().setStatus(WindowType.NEWS_SUBCORE_GUIDE, WindowStatus.CLOSED)
        if (closePath == CLOSED_BY_CLOSE_BTN) {
            MDMG.getBossReportComponent().reportEvent("jichu.subscribe_msg_pop_old_view.close1")
        } else if (closePath == CLOSED_BY_OTHER) {
            MDMG.getBossReportComponent().reportEvent("jichu.subscribe_msg_pop_old_view.close2")
        } else if (closePath == CLOSED_BY_KEEP) {
            MDMG.getBossReportComponent().reportEvent("jichu.subscribe_msg_pop_old_view.keep")
        } else if (closePath == CLOSED_BY_TO_MANAGE) {
            MDMG.getBossReportComponent().reportEvent("jichu.subscribe_msg_pop_old_view.to_manage")
        } else {
            MDMG.getBossReportComponent().reportEvent("jichu.subscribe_msg_pop_old_view.close2")
        }
    }

    init {
        setContentView(R.layout.olduser_news_push_subcore_open_confirm_dialog)
        val rootView = findViewById<View>(R.id.olduser_news_push_dialog_rootView)
        // The root fills 80% of the screen height, and taps that reach it close the dialog as an
        // other-path close.
        rootView.layoutParams.height = (JarEnv.sScreenHeight * pushDialogRatio).toInt()
        rootView.setOnClickListener {
            if (closePath == null) {
                closePath = CLOSED_BY_OTHER
            }
            dismiss()
        }
        val contentView = findViewById<View>(R.id.olduser_news_push_dialog_contentView)

        //关闭
        val closeBtn = findViewById<View>(R.id.olduser_news_push_dialog_close)
        closeBtn.setOnClickListener {
            if (closePath == null) {
                closePath = CLOSED_BY_CLOSE_BTN
            }
            dismiss()
        }
        val confirmBtn = findViewById<DesignSpecificationTextView>(R.id.olduser_news_push_dialog_maintain_btn)
        val viewStub = findViewById<ViewStub>(R.id.confirm_success_dialog_viewStub)
        // isInflate flips during inflate(), so the keep button inflates the stub at most once.
        viewStub.setOnInflateListener { stub, inflated -> isInflate = true }
        confirmBtn.setOnClickListener {
            closePath = CLOSED_BY_KEEP
            // On the first tap this hides the prompt and shows the inflated success view with the
            // precomputed margins. Later taps just dismiss.
            if (viewStub != null && !isInflate) {
                contentView.visibility = View.GONE
                val stubView = viewStub.inflate()
                val successDialogContent = stubView.findViewById<View>(R.id.confirm_success_dialog_content)
                val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(0, marginTop, 0, marginBottom)
                successDialogContent?.layoutParams = layoutParams
                stubView?.setOnClickListener { dismiss() }
            } else {
                dismiss()
            }
        }

        //跳转推送设置页
        val manageBtn = findViewById<DesignSpecificationTextView>(R.id.olduser_news_push_dialog_manage_btn)
        manageBtn.setOnClickListener {
            // Dismisses before starting the settings screen, and uses the dialog's context for the
            // launch.
            closePath = CLOSED_BY_TO_MANAGE
            dismiss()
            val intent = Intent(
                    context, CPushSettingActivity::class.java)
            context.startActivity(intent)
        }
        // Unlike CommonAuthorDialog, this sheet closes when the user touches outside it.
        setCanceledOnTouchOutside(true)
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
