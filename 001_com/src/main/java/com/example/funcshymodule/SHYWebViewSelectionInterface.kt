/*
 * Replaces the webview's text-selection UI with a floating action menu that offers to copy the
 * selected text. When the engine reports selection handles, updateHelperWidget places a plain
 * anchor view over the selected area and starts an action mode on it. hideSelectionView removes
 * that view and finishes the mode. The two fields keep the current anchor and mode between these
 * calls.
 */
package com.example.funcshymodule

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import com.tencent.appconfig.PConfigurationCore
import com.tencent.basedesignspecification.toast.DesignSpecificationToast
import com.tencent.foundation.framework.TPActivityUtil
import com.tencent.portfolio.utils.TPActivityCheck
import com.tencent.qmethod.pandoraex.monitor.ClipboardMonitor
import com.tencent.smtt.export.external.interfaces.ISelectionInterface
import com.tencent.smtt.sdk.WebView

class SHYWebViewSelectionInterface(private val webView: WebView): ISelectionInterface {
    override fun getText(): String? {
        return null
    }

    override fun setText(s: String, run: Boolean) {

    }

    override fun hideSelectionView() {
        try {

            // Removes the anchor before finishing the mode and sets both to null, so the next
            // updateHelperWidget starts fresh. Exceptions are swallowed and printed only outside
            // publish mode.
            if (actionView != null) {
                webView.removeViewInLayout(actionView)
                actionView = null
            }
            if (actionMode != null) {
                actionMode?.finish()
                actionMode = null
            }

        } catch (e: Exception) {
            if (!PConfigurationCore.mIsPublishMode) {
                e.printStackTrace()
            }
        }
    }

    override fun onSelectionBegin(rect: Rect?, rect1: Rect?, i: Int, i1: Int, s: Short) {
    }

    override fun onSelectionDone(rect: Rect?, b: Boolean) {
    }

    override fun onSelectCancel() {
    }

    override fun onSelectionChange(
        rect: Rect?,
        rect1: Rect?,
        i: Int,
        i1: Int,
        s: Short
    ) {
    }

    /**
     * Anchor view under the floating menu; null while no selection helper is shown.
     */
    var actionView:View? = null
        get() = field

    /**
     * Set only inside a later post after the anchor has been added, so it can still be null for a
     * moment while actionView is set. startActionMode may also return null.
     */
    var actionMode:ActionMode? = null
        get() = field

    override fun updateHelperWidget(rect: Rect, rect1: Rect) {
        // Runs on the UI thread and removes any earlier anchor first, so repeated handle updates
        // leave a single anchor view in the webview.
        webView.post{
            val context = webView.context
            if (actionView != null) {
                webView.removeViewInLayout(actionView)
            }

            // 自己绘制选择器
            actionView = View(context)

            // The size spans from the start rect's top-left to the end rect's bottom-right: a left
            // of 100 and a right of 300 give a width of 200. A zero or negative size, as when the
            // end lies before the start, becomes 10 pixels.
            var width = rect1.right - rect.left
            var height = rect1.bottom - rect.top
            if (width <= 0) {
                width = 10
            }
            if (height <= 0) {
                height = 10
            }
            val lp = FrameLayout.LayoutParams(width, height)
            lp.leftMargin = rect.left
            lp.topMargin = rect.top
            webView.addView(actionView, lp)

            val callback: ActionMode.Callback = object : ActionMode.Callback {
                override fun onCreateActionMode(mode: ActionMode, menu: Menu?): Boolean {
                    // 更换成自己的按钮
                    val actionMenuInflater: MenuInflater = mode.menuInflater
                    actionMenuInflater.inflate(R.menu.shy_webview_menu, menu)
                    return true
                }

                // Returning false tells the framework that the menu was left unchanged.
                override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                    // 可以修改菜单的内容
                    return false
                }

                override fun onActionItemClicked(mode: ActionMode?, item: MenuItem): Boolean {
                    val extendWebView = webView.getX5WebViewExtension()
                    // Reads the selection when an item is clicked; without the engine extension
                    // the text is empty.
                    val selectContent = if (extendWebView != null) extendWebView.getSelectionText() else ""
                    // Only the copy item copies. Any item then leaves selection mode through a
                    // post, and returning true marks the click as handled.
                    if (item.itemId == R.id.copy) {
                        copyContent(selectContent)
                    }
                    // 退出选择模式
                    webView.post{extendWebView?.leaveSelectionMode()}
                    return true
                }

                override fun onDestroyActionMode(mode: ActionMode?) {

                }
            }

            // 在actionView上启动浮动菜单
            actionView?.post {
                // Runs from a post on the anchor, after addView has returned. Floating menus need
                // API level 23; older releases fall back to the default action-mode style.
                actionMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    actionView?.startActionMode(callback, ActionMode.TYPE_FLOATING)
                } else {
                    actionView?.startActionMode(callback)
                }
            }
        }
    }

    fun copyContent(str: String){
        val context = webView.context
        // Skips both the copy and the toast when the webview's context belongs to an invalid
        // activity.
        if (TPActivityCheck.isActivityInvalid(context)) {
            return
        }

        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(null, str)
        // 经ClipboardMonitor写入剪贴板
        ClipboardMonitor.setPrimaryClip(clipboard, clip)

        // The toast goes to the current top activity, which need not be the webview's own context.
        DesignSpecificationToast.INSTANCE.showToast(TPActivityUtil.getSingleton().getTopActivity(), "内容已复制到剪贴板")
    }

    override fun onRetrieveFingerSearchContextResponse(s: String, s1: String, i: Int) {

    }

    override fun onSelectionBeginFailed(i: Int, i1: Int) {

    }


}
