/*
 * Fetches and caches per-user share codes for task shares, and reports used codes back to the task
 * server. reqShareCode builds a key from the user id, tid and actid, then asks the server for a
 * code. On success the code is stored in mCodeMap under that key, so getShareCode only finds it
 * after a successful request for the same user and task. Every public request needs a logged-in
 * user; otherwise nothing is sent.
 */
package com.tencent.portfolio.stockdailytask

import android.text.TextUtils
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.awardtask.data.ShareInfoJson
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqLoginStruct

object ShareCodeManager {

    const val TAG = "ShareCodeManager"
    /**
     * Keys have the form "userId|tid|actid"; a null actid becomes the text "null" in the key.
     * Nothing in this object removes entries.
     */
    var mCodeMap = HashMap<String, String>()

    fun reqShareCode(tid: String, actid: String?, callback: ShareCodeCallback?) {
        val loginComponent = MDMG.getComponent(LoginComponent::class.java) as LoginComponent
        // 不能为未登陆用户预留分享码
        if (!loginComponent.isLoggedIn())
            return
        // For example, user "u1", tid "7" and actid "3" give the key "u1|7|3".
        val key = loginComponent.getUserId() + "|" + tid + "|" + actid
        requestShareCode(key, tid, actid, callback)
    }

    fun getShareCode(tid: String, actid: String?): String? {
        val loginComponent = MDMG.getComponent(LoginComponent::class.java) as LoginComponent
        // 不能为未登陆用户预留分享码
        if (!loginComponent.isLoggedIn())
            // Logged-out callers get an empty string rather than null; null means no code has been
            // cached yet for this user and task.
            return ""
        val key = loginComponent.getUserId() + "|" + tid + "|" + actid
        return mCodeMap[key]
    }

    fun getShareType(tid: String, actid: String?): String {
        // For example, tid "7" and actid "3" give "task_7_3", which is sent as share_type in the
        // query URL.
        return "task_${tid}_$actid"
    }

    private fun requestShareCode(key: String, tid: String, actid: String?, callback: ShareCodeCallback?) {
        val readURL = DomainManager.INSTANCE.getTaskDomain() + "/cgi-bin/activity/activity_share.fcgi?action=query_share_code&channel=1&share_type=" + getShareType(tid, actid)
        val requestStruct = TPReqLoginStruct(readURL)
        TPAsyncCommonRequest().sendRequest(requestStruct, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<ShareInfoJson> {
            override fun commonRequestSuccess(shareInfoJson: ShareInfoJson?, asyncRequestStruct: TPAsyncRequest.AsyncRequestStruct?) {
                // Success needs retcode "0" and a non-empty shareCode; a null body or any other
                // retcode counts as a failure.
                if (shareInfoJson != null && "0" == shareInfoJson.retcode && !TextUtils.isEmpty(shareInfoJson.shareCode)) {
                    val shareCode = shareInfoJson.shareCode
                    // The code is cached before the callback fires, so the callback can already
                    // read it through getShareCode.
                    mCodeMap[key] = shareCode
                    callback?.onGetShareCode()
                } else
                    callback?.onGetShareCodeFailed()
            }

            override fun commonRequestFail(connectionMsg: Int, requestMsg: Int, errorInfo: String?, asyncRequestStruct: TPAsyncRequest.AsyncRequestStruct?) {
                callback?.onGetShareCodeFailed()
            }
        })
    }

    @JvmStatic
    fun reportShareCode(shareType: String, shareCode: String) {
        val loginComponent = MDMG.getComponent(LoginComponent::class.java) as LoginComponent
        if (!loginComponent.isLoggedIn())
            return
        val readURL = DomainManager.INSTANCE.getTaskDomain() + "/cgi-bin/activity/activity_share.fcgi?channel=1"
        val requestStruct = TPReqLoginStruct(readURL)
        val map = HashMap<String, String?>()
        map["action"] = "share_code_info"
        map["share_type"] = shareType
        map["share_code"] = shareCode
        // action, share_type and share_code go in the POST body, while channel stays in the URL.
        requestStruct.addPostData(map)
        TPAsyncCommonRequest().sendRequest(requestStruct, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<ShareInfoJson> {
            override fun commonRequestSuccess(shareInfoJson: ShareInfoJson?, asyncRequestStruct: TPAsyncRequest.AsyncRequestStruct?) {
                QLog.d(TAG, "reportShareCode-Success")
            }

            override fun commonRequestFail(connectionMsg: Int, requestMsg: Int, errorInfo: String?, asyncRequestStruct: TPAsyncRequest.AsyncRequestStruct?) {
                QLog.d(TAG, "reportShareCode-Failed")
            }
        })
    }

    interface ShareCodeCallback {
        fun onGetShareCode()
        fun onGetShareCodeFailed()
    }
}
