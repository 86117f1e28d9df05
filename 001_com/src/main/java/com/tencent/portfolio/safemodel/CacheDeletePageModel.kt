/*
 * Builds a safe-mode page with two buttons. One opens a confirmation dialog whose confirm action
 * runs "pm clear" on the app's package through RuntimeMonitor.exec. The other asks the owning
 * SafeModelActivity to move to its next page. The view is inflated once in init and reused, and
 * the dialog is rebuilt on every delete click, using the black-skin colors when that skin is
 * active.
 */
package com.tencent.portfolio.safemodel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.portfolio.R
import com.tencent.portfolio.common.utils.CommonAlertDialog
import com.tencent.portfolio.skin.SkinConfig
import com.tencent.qmethod.pandoraex.monitor.RuntimeMonitor
import java.io.IOException

/**
 * 清除缓存页面
 *
 */

class CacheDeletePageModel(private var mContext: SafeModelActivity?, private var mParentView: ViewGroup?) : View.OnClickListener {

    private var mRootView: View? = null

    private var mCacheDeleteBtn: TextView? = null
    private var mNextPageBtn: TextView? = null


    private var mCacheDeleteDialog: CommonAlertDialog? = null

    init {
        initView()
    }

    fun getRootView(): View? {
        if (null == mRootView) {
            initView()
        }
        // A view can have only one parent, so it is detached here; the caller can then add the
        // same view again without an IllegalStateException.
        var tempRootViewParent = mRootView?.parent
        if (tempRootViewParent is ViewGroup) {
            (tempRootViewParent as ViewGroup).removeView(mRootView)
        }

        return mRootView
    }

    private fun initView() {

        // attachToRoot is false, so the parent only supplies layout params and the caller decides
        // where the view is added.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.safe_model_cache_delete_page_layout, mParentView, false)

        mCacheDeleteBtn = mRootView?.findViewById(R.id.cache_delete_btn)
        mNextPageBtn = mRootView?.findViewById(R.id.next_page_btn)


        mCacheDeleteBtn?.setOnClickListener(this)
        mNextPageBtn?.setOnClickListener(this)

    }


    /**
     * 清除应用数据
     */
    private fun clearAppUserData(packageName: String): Process? {
        // The Process is returned without waiting for it to finish, and the result is ignored by
        // its only caller.
        return execRuntimeProcess("pm clear $packageName");
    }


    /**
     * 执行构建的命令
     */
    private fun execRuntimeProcess(commond: String): Process? {
        var process: Process? = null;
        try {
            // On IOException the stack trace is printed and null is returned instead of
            // rethrowing.
            process = RuntimeMonitor.exec(Runtime.getRuntime(), commond)
        } catch (e: IOException) {
            e.printStackTrace();
            process = null;
        }
        return process;
    }


    /**
     * 清除缓存确认弹窗
     */
    private fun showDeleteConfirmDialog() {
        // Any earlier dialog reference is dropped, so each click builds a fresh dialog with the
        // current skin colors.
        mCacheDeleteDialog = null
        if ("skin_state_black" == SkinConfig.getSkinState(mContext)) {
            val confirmTextColor = mContext!!.resources.getColor(R.color.common_dialog_confirm_button_color_black)
            val cancelTextColor = mContext!!.resources.getColor(R.color.common_dialog_cancel_button_color_black);
            val dividerColor = mContext!!.resources.getColor(R.color.common_dialog_divider_line_color_black);
            val contentTextColor = mContext!!.resources.getColor(R.color.common_dialog_content_color_black)
            mCacheDeleteDialog = CommonAlertDialog(mContext, "", "确定清除？清除完毕后软件会自动退出", "确认", "取消", confirmTextColor, cancelTextColor, R.drawable.common_dialog_bg_black, dividerColor, contentTextColor)
        } else {
            mCacheDeleteDialog = CommonAlertDialog(mContext, "", "确定清除？清除完毕后软件会自动退出", "确认", "取消")
        }

        mCacheDeleteDialog?.setCanceledOnTouchOutside(false)
        mCacheDeleteDialog?.setOnDiaLogClickListener(object : CommonAlertDialog.OnDialogClickListener {

            // The left button is the one labelled "确认" (confirm), because it is the first button
            // text passed to the dialog.
            override fun dialogLeftListener() {
                clearAppUserData("com.tencent.portfolio");
            }

            override fun dialogRightListener() {
            }

        })
        mCacheDeleteDialog?.showDialog()

    }

    override fun onClick(v: View?) {
        // A null view gives a null id that matches neither branch, so the click is ignored.
        when (v?.getId()) {
            R.id.cache_delete_btn -> {
                showDeleteConfirmDialog()
            }

            R.id.next_page_btn -> {
                mContext?.toNextPage()
            }
        }
    }


}
