/*
 * Shows the safe-mode patch page, which reports whether a hot-fix patch is in place and lets the
 * user exit or continue through the owning SafeModelActivity. Construction inflates the views and
 * then branches. If a patch is already loaded, the success tip and exit button appear at once.
 * Otherwise a progress layout shows, the next-step button is disabled, and the page waits for an
 * RFix install callback. A task delayed by 90 seconds hides the progress and re-enables next step.
 * mAutoFixed records whether either path reached success.
 */
package com.tencent.portfolio.safemodel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tencent.foundation.thread.TPThreadService
import com.tencent.portfolio.R
import com.tencent.portfolio.hotfix.RFixUtil
import com.tencent.rfix.lib.RFix
import com.tencent.rfix.lib.RFixListener
import com.tencent.rfix.lib.config.PatchConfig
import com.tencent.rfix.lib.entity.RFixPatchResult

class PatchPageModel(private var mContext: SafeModelActivity?, private var mParentView: ViewGroup?) : View.OnClickListener {
    private var mRootView: View? = null
    private var mPatchProgressBarLayout: ViewGroup? = null
    private var mExitButton: TextView? = null
    private var mNextStepButton: TextView? = null
    private var mTips: TextView? = null

    private var mAutoFixed = false

    init {
        // initView must run before the branch, because both paths write to the views it looks up.
        initView()
        if (RFixUtil.isPatchLoaded()) {
            mTips?.text = "自动修复成功"
            mExitButton?.visibility = View.VISIBLE
            mAutoFixed = true
        } else {
            mPatchProgressBarLayout?.visibility = View.VISIBLE
            mNextStepButton?.isEnabled = false
            // Restores the controls when the wait ends; it changes only visibility and the enabled
            // state, never the tip text, so the page does not claim success.
            var cancelRunnable = {
                mPatchProgressBarLayout?.visibility = View.GONE
                mNextStepButton?.isEnabled = true
            }
            //90s关闭
            TPThreadService.getInst().postDelayed(Runnable { cancelRunnable.invoke() }, 90000)
            // The listener is registered on the RFix singleton. Only the install outcome is
            // handled, and download and config events are ignored.
            RFix.getInstance().addListener(object : RFixListener {
                override fun onDownload(success: Boolean, code: Int, patchConfig: PatchConfig?, filePath: String) {

                }

                override fun onInstall(success: Boolean, code: Int, patchResult: RFixPatchResult?) {
                    // Success needs a non-null result whose a() check passes. Any other outcome
                    // leaves the progress visible until the 90-second task runs.
                    if (patchResult != null && patchResult.a()) {
                        mTips?.text = "自动修复成功"
                        mExitButton?.visibility = View.VISIBLE
                        mNextStepButton?.isEnabled = true
                        mPatchProgressBarLayout?.visibility = View.GONE
                        mAutoFixed = true
                        TPThreadService.getInst().removeCallback(Runnable { cancelRunnable.invoke() })
                    }
                }

                override fun onConfig(success: Boolean, code: Int, patchConfig: PatchConfig?) {

                }

            })
        }
    }

    /**
     * Removes the root from its current parent so the caller can attach it elsewhere; initView
     * runs again only if the root was never created.
     */
    fun getRootView(): View? {
        if (mRootView == null) {
            initView()
        }
        if (mRootView?.parent is ViewGroup) {
            val vg = mRootView?.parent as ViewGroup
            vg.removeView(mRootView)
        }
        return mRootView
    }

    private fun initView() {
        // Inflated without attaching, so mParentView supplies only layout params.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.safe_model_patch_page_layout, mParentView, false)
        mPatchProgressBarLayout = mRootView?.findViewById(R.id.patch_progress_bar_layout) as ViewGroup?
        mExitButton = mRootView?.findViewById(R.id.exit_btn) as TextView?
        mNextStepButton = mRootView?.findViewById(R.id.next_step_btn) as TextView?
        mTips = mRootView?.findViewById(R.id.tips) as TextView?
        mExitButton?.setOnClickListener(this)
        mNextStepButton?.setOnClickListener(this)
    }

    /**
     * Both buttons share this listener and are told apart by view id; clicks from any other view
     * do nothing.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.exit_btn) {
            mContext?.exit()
        } else if (v?.id == R.id.next_step_btn) {
            mContext?.toNextPage()
        }
    }
}
