/*
 * Answers four JS bridge events (isOpenAccount, gotoTrade, isSupportBooking, setChannel) sent from
 * web pages. canHandle accepts only those exact names. handleInvoke returns a "fail" result for
 * empty params, otherwise dispatches on the event name and logs the result string. The two queries
 * return their booleans as the strings "true" or "false" inside an ext JSON object.
 */
package com.tencent.portfolio.shyjsbridgeadapter

import android.text.TextUtils

import com.example.funcshymodule.bridge.JsbridgeBaseAdapter
import com.example.funcshymodule.bridge.JsbridgeConstant
import com.example.funcshymodule.bridge.JsbridgeLog
import com.tencent.portfolio.tradex.business.GlobalChannelManager
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager

import org.json.JSONException
import org.json.JSONObject

class ShyTradeJsbridegeAdapter : JsbridgeBaseAdapter() {
    /**
     * The names are matched exactly, and case counts.
     */
    override fun canHandle(event: String): Boolean {
        return event == "isOpenAccount" || event == "gotoTrade" || event == "isSupportBooking" || event == "setChannel"
    }

    @Throws(JSONException::class)
    override fun handleInvoke(webViewId: String?, event: String, params: String?, callbackId: String?): String {
        var result = JsbridgeConstant.buildResult("fail", "invalid params", null)
        // Params must be non-empty even for the queries that never read them, so an isOpenAccount
        // call with "" params gets the fail result.
        if (TextUtils.isEmpty(params)) {
            return result
        }

        if (event == "isOpenAccount") {
            val status = queryOpenAccount()
            // The flag goes in as a string, so an open account gives ext {"isOpen":"true"}.
            val ext = JSONObject().apply { put("isOpen", status) }
            result = JsbridgeConstant.buildResult("success", "", ext)
        } else if (event == "gotoTrade") {
            gotoTrade(params)
            result = JsbridgeConstant.successResult()
        } else if (event == "isSupportBooking") {
            val ext = JSONObject().apply { put("isSupportBooking", querySupportBooking()) }
            result = JsbridgeConstant.buildResult("success", "", ext)
        } else if (event == "setChannel") {
            // Success is returned whether or not a channel was found in params.
            setChannel(webViewId, callbackId,  params)
            result = JsbridgeConstant.successResult()
        }

        // Events that canHandle would reject still reach this point and return the initial "fail"
        // result.
        JsbridgeLog.log("JsbridgeBaseAdapter", "invokeHandler result:$result")
        return result
    }

    private fun queryOpenAccount(): String {
        return if (TradeHSBrokerManager.INSTANCE.isOpenAccount()) "true" else "false"
    }

    private fun gotoTrade(params: String?) {
    }

    private fun querySupportBooking(): String {
        return if (TradeHSBrokerManager.INSTANCE.isSupportBooking()) "true" else "false"
    }

    /**
     * 设置宿主App的渠道号
     */
    private fun setChannel(webViewId: String?, callbackId: String?, params: String?) {
        // Bad JSON is caught and printed. A missing or empty "channel" gives "" from optString,
        // and the stored channel is then left unchanged.
        if (params != null) {
            try {
                val channel = JSONObject(params).let {
                    it.optString("channel")
                }
                if (!TextUtils.isEmpty(channel))  {
                    GlobalChannelManager.setChannel2(channel)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
