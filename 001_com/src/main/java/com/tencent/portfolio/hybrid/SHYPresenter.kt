/*
 * Receives events from the web page by name and routes each one to its action: updating the bottom
 * bar, showing a toast and broadcasting editor status, reporting load and render progress to the
 * web view, forwarding text to an open post editor, handling a verification result, or opening
 * market evaluation. Results leave through local broadcasts on the application context, so
 * listeners in other screens can receive them. Event names that match no branch are ignored.
 */
package com.tencent.portfolio.hybrid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.example.funcshymodule.utils.SHYCommonUtils
import com.example.funcshymodule.utils.SHYLog
import com.tencent.appconfig.PConfigurationCore
import com.tencent.basedesignspecification.toast.DesignSpecificationToast
import com.tencent.foundation.framework.TPActivityUtil
import com.tencent.portfolio.evaluation.PortfolioEvaluationManager
import com.tencent.portfolio.social.ui.PublishSubjectActivity
import org.json.JSONException
import org.json.JSONObject

/**
 * 老SHY页面Presenter，接受js事件并分发处理
 */
class SHYPresenter(var shyActivity: SHYActivity) {
    /**
     * 处理js事件
     * @param nodeID   消息id
     * @param eventName 事件名
     * @param params 数据
     * @param target 未使用
     * @param isModuleRelated 未使用
     */
    fun notify(nodeID: String, eventName: String, params: String, target: String, isModuleRelated: Boolean) {

        // Event names must match exactly, including case. The target and isModuleRelated arguments
        // are never read.
        if ("onCommentInfoChanged" == eventName) { // 所属的评论信息有变化（点赞，评论数等）
            // -- 评论 --
            shyActivity.getSHYNEWSBottomBar().updateFromJson(params)
        } else if ("semiEditor" == eventName) {
            try {
                val jsonObject = JSONObject(params)
                val status = jsonObject.optString("status")
                val toastText = jsonObject.optString("toastText")
                // Duration defaults to 2.0 when the field is absent or empty, and a value such as
                // "3.5" becomes 3.5f.
                var duration = 2.0f
                val durationText = jsonObject.optString("duration")
                if (!TextUtils.isEmpty(durationText)) {
                    duration = durationText.toFloat()
                }
                // A toast appears only for status success or break with non-empty text, but the
                // broadcast below is sent for every status.
                if (("success" == status || "break" == status) && !TextUtils.isEmpty(toastText)) {
                    DesignSpecificationToast.INSTANCE.showToast(shyActivity as Activity, toastText)
                }

                val intent = Intent("semiEditor_notify_status_event")
                intent.putExtra("semiEditor_notify_param_status", status)
                intent.putExtra("semiEditor_notify_param_toast", toastText)
                intent.putExtra("semiEditor_notify_param_toast_duration", duration)
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else if ("shy_waiting_to_render" == eventName) {
            shyActivity.getWebView().onWebviewJsLoaded()
        } else if ("shy_finish_render" == eventName) {
            shyActivity.getWebView().onWebviewRenderEnd(params)
        } else if ("fullEditor" == eventName) {
            fullEditor(params)
        } else if ("securityCode" == eventName) {
            securityCodeBack(params)
        } else if ("jumpMarketEvaluation" == eventName) {
            val evaluationManager: PortfolioEvaluationManager = PortfolioEvaluationManager.getInstance()
            evaluationManager.jumpToMarketEvaluation(shyActivity as Context)
        }
    }


    fun getEditorActivity(): PublishSubjectActivity? {
        val simpleName = PublishSubjectActivity::class.java.simpleName
        // Looks up the activity by class simple name and returns it only if it really is a
        // PublishSubjectActivity, otherwise null.
        val activity = TPActivityUtil.getSingleton().findActivityByActivityName(simpleName) // 查找已打开的发帖页面
        return if (activity is PublishSubjectActivity) {
            activity
        } else {
            null
        }
    }

    // 把数据交给已打开的发帖页面处理
    fun fullEditor(params: String?) {
        val editorActivity = getEditorActivity()
        // If no post editor is open, the params are dropped without any notice.
        editorActivity?.fullEditorStr(params)
    }

    fun securityCodeBack(params: String) {
        try {
            SHYLog.info("SHYActivity", "securityCodeBack")
            val securityCodeJson = JSONObject(params)
            val status = securityCodeJson.optString("status", "")
            val ticket = securityCodeJson.optString("ticket", "")
            // Only a success status broadcasts the ticket and closes this screen, and other
            // statuses do nothing. A missing ticket is sent as an empty string.
            if ("success" == status) {
                val intent = Intent("shy_securityCodeBack")
                intent.putExtra("ticket", ticket)
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent)
                shyActivity.closeActivity()
            }
        } catch (e: JSONException) {
            SHYLog.d("SHYActivity", "SHYActivity showFullEditor: cause JSONException!!!")
        }
    }

    // 显示老的发帖页面
    fun showSemiEditor(nodeId: String?, target: String?, params: String?) {
        // Hands the opening of the editor to the shared helper, with this activity as the context.
        SHYCommonUtils.openEditor(shyActivity as Context, nodeId, target, params)
    }

}
