/*
 * Sends a one-off "agree" request to the agreement-update endpoint once a usable user id exists,
 * and retries on failure. If the id is not ready yet, the object registers itself as an id
 * listener and sends when a usable id arrives. Each outside-triggered send resets the retry
 * counter. A failed request, or a reply without retcode 0, posts retryRunnable after 5000 ms, up
 * to 4 times. A reply with retcode 0 removes any pending retry.
 */
package com.tencent.portfolio.splash

import android.text.TextUtils
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.bossreport.MidChangedListener
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.thread.TPThreadService
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct
import org.json.JSONObject
import java.util.Hashtable

object NotifyPrivacyAgreeStatusManager : MidChangedListener {
    /**
     * Delay in milliseconds before each posted retry.
     */
    private const val RETRY_INTERVAL = 5000
    /**
     * The counter starts at 0 after a reset send, so at most 4 retries follow it: 5 requests in
     * total.
     */
    private const val MAX_RETRY_TIMES = 4
    private var retryTimes = 0
    /**
     * Retries pass false so retryTimes keeps counting up instead of being zeroed on every attempt.
     */
    private val retryRunnable = Runnable {
        notifyPrivacyAgreeStatusInner(false)
    }

    override fun onMidChanged(md5Mid: String?, mid: String?) {
        // An id of "0" is treated as not ready, the same as null or empty.
        if (!TextUtils.isEmpty(mid) && "0" != mid) {
            // Removed before sending, so later id changes do not start another reset send.
            MDMG.getBossReportComponent().removeMidChangedListener(this)
            notifyPrivacyAgreeStatusInner(true)
        }
    }

    fun notifyPrivacyAgreeStatus() {
        var mid = MDMG.getBossReportComponent().getUserId()
        if (!TextUtils.isEmpty(mid) && "0" != mid) {
            notifyPrivacyAgreeStatusInner(true)
            return
        }
        // Nothing is sent now; onMidChanged sends once a usable id is reported.
        MDMG.getBossReportComponent().addMidChangedListener(this)
    }

    private fun notifyPrivacyAgreeStatusInner(resetRetryTimes: Boolean) {
        if (resetRetryTimes) {
            retryTimes = 0
        }
        var url =
            DomainManager.INSTANCE.getHttpYunyingDomain() + "/svr/user/user_service/update_agreement"
        val reqStruct = TPReqBaseStruct(url)
        val headerData = Hashtable<String, String>()
        headerData["Content-Type"] = "application/json; charset=utf-8"
        reqStruct.addHeaders(headerData)
        val jsonObj = JSONObject()
        // Stays null if building the JSON throws, and the request then goes out with no body.
        var jsonStr: String? = null
        try {
            jsonObj.put("channel", 1)
            jsonObj.put("action", "agree")
            jsonObj.put("handle_all_latest_agreement", true)
            jsonStr = jsonObj.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!TextUtils.isEmpty(jsonStr)) {
            reqStruct.setPostData(jsonStr!!.toByteArray())
        }
        val request = TPAsyncCommonRequest()
        request.sendRequest(
            reqStruct,
            object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<Any> {
                override fun commonRequestSuccess(data: Any?, result: TPAsyncRequest.AsyncRequestStruct) {
                    // Success needs a map reply whose "retcode" is a Double equal to 0. A non-map
                    // reply, a missing key or another number all lead to a retry.
                    val retCode = (data as? Map<*, *>)?.get("retcode") as? Double
                    if (retCode?.toInt() == 0) {
                        TPThreadService.getInst().removeCallback(retryRunnable)
                    } else {
                        retryRequestConfigure()
                    }
                }

                override fun commonRequestFail(
                    connectionError: Int,
                    requestError: Int,
                    msgStr: String,
                    result: TPAsyncRequest.AsyncRequestStruct
                ) {
                    retryRequestConfigure()
                }
            }
        )
    }

    internal fun retryRequestConfigure() {
        // Example: after four failed retries retryTimes is 4, so the fifth failure returns here
        // and no more requests are posted.
        if (retryTimes >= MAX_RETRY_TIMES) {
            return
        }
        retryTimes += 1
        TPThreadService.getInst().postDelayed(retryRunnable, RETRY_INTERVAL.toLong())
    }
}
