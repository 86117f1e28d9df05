/*
 * Keeps broker login sessions as JSON in a process-wide map and sends broker business requests
 * through TPAsyncRequest. Sessions are keyed by the host that TradeURL.getHost2 derives from a
 * broker's mWebViewUrl. The broker is either the selected one or one looked up by broker code.
 * requestBrokerBusiness first checks user login, a selected broker and maintenance state. It then
 * sends the request with the stored session as a Cookie header, or, when no session is stored,
 * fetches a login code and posts it as "code". Every outcome reaches the caller's
 * ValidateRequestListener.
 */
package com.tencent.portfolio.tradex.manager

import android.text.TextUtils
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.example.libinterfacemodule.modules.transactionlogic.LoginCodeData
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.tradex.interfaces.ValidateRequestListener
import com.tencent.portfolio.tradex.server.GetCodeHandler
import com.tencent.portfolio.tradex.server.IGetCode
import com.tencent.portfolio.tradex.util.TradeJson
import com.tencent.portfolio.tradex.util.TradeRequestUtil
import com.tencent.portfolio.tradex.util.TradeURL
import org.json.JSONObject
import java.util.Hashtable

internal object TradeBrokerRequestManager {
    /**
     * Only the latest request is held; each requestBusiness call overwrites it, so cancelRequest
     * reaches only the most recent one.
     */
    private var request: TradeBrokerCommonRequest? = null
    /**
     * Source of reqTag values; it starts at 0 and rises by one per request.
     */
    private var retHandle = 0
    /**
     * Key is the host of a broker's mWebViewUrl, so brokers whose URLs share a host share one
     * entry.
     */
    private val brokerLoginInfoMap: MutableMap<String, JSONObject> = LinkedHashMap()

    /**
     * check if user has been login in current broker
     */
    fun hasBrokerLoginInfo(): Boolean {
        // Returns false when no broker is selected or its URL is null, as well as when no session
        // is stored for the host.
        val broker = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo()
        val url: String? = broker?.mWebViewUrl
        var brokerLoginInfoJson: JSONObject? = null
        if (broker != null && url != null) {
            val host = TradeURL.getHost2(url)
            brokerLoginInfoJson = brokerLoginInfoMap[host]
        }
        return brokerLoginInfoJson != null
    }

    /**
     * Get the login info for current broker
     */
    private val brokerCookie: String
        get() {
            val broker = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo()
            val url: String? = broker?.mWebViewUrl
            var brokerLoginInfoJson: JSONObject? = null
            if (broker != null && url != null) {
                val host = TradeURL.getHost2(url)
                brokerLoginInfoJson = brokerLoginInfoMap[host]
            }
            // An absent entry is passed as null to formatJsonObject, which yields "" for
            // the Cookie header.
            return TradeJson.formatJsonObject(brokerLoginInfoJson)
        }

    /**
     * set login info for current broker
     *
     * @param cookieJson login info of the broker
     */
    fun setBrokerCookie(cookieJson: JSONObject) {
        val broker = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo()
        val url: String? = broker?.mWebViewUrl
        if (broker != null && url != null) {
            val host = TradeURL.getHost2(url)
            brokerLoginInfoMap[host] = cookieJson
        }
    }

    /**
     * set login info for appointed broker
     *
     * @param brokerCode broker code
     * @param cookieJson login info of the broker
     */
    fun setBrokerCookie(brokerCode: String, cookieJson: JSONObject) {
        // getBrokerHost falls back to the selected broker, so a code with no bound broker writes
        // the selected broker's entry; with neither, nothing is stored.
        val host = getBrokerHost(brokerCode)
        if (host != null) {
            brokerLoginInfoMap[host] = cookieJson
        }
    }

    /**
     * Get info of current broker
     */
    fun getBrokerSession(): JSONObject? {
        val broker = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo()
        val url: String? = broker?.mWebViewUrl
        if (broker != null && url != null) {
            val host = TradeURL.getHost2(url)
            return brokerLoginInfoMap[host]
        }
        return null
    }

    /**
     * Get info of appointed broker
     *
     * @param brokerCode broker code
     */
    fun getBrokerSession(brokerCode: String): JSONObject? {
        val host = getBrokerHost(brokerCode)
        return if (host != null) {
            brokerLoginInfoMap[host]
        } else {
            null
        }
    }

    /**
     * Clear info of current broker
     */
    fun clearBrokerSession() {
        val broker = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo()
        val url: String? = broker?.mWebViewUrl
        if (broker != null && url != null) {
            val host = TradeURL.getHost2(url)
            brokerLoginInfoMap.remove(host)
        }
    }

    /**
     * clear info of appointed broker
     *
     * @param brokerCode broker code
     */
    fun clearBrokerSession(brokerCode: String) {
        val host = getBrokerHost(brokerCode)
        if (host != null) {
            brokerLoginInfoMap.remove(host)
        }
    }

    /**
     * get broker host for current broker or appointed broker
     *
     * @param brokerCode broker code
     */
    private fun getBrokerHost(brokerCode: String): String? {
        // A bound broker for the code wins; otherwise the selected broker supplies the host.
        var broker = TradeHSBrokerManager.INSTANCE.getBindBroker(brokerCode)
        if (broker == null) {
            broker = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo()
        }
        if (broker != null) {
            val url = broker.mWebViewUrl
            if (url != null) {
                return TradeURL.getHost2(url)
            }
        }
        return null
    }

    /**
     * Request for broker business
     *
     * @param url              request url
     * @param header           request header
     * @param postParams       request param
     * @param threadName       name of the http thread
     * @param requestListener  listener of the request result
     */
    fun requestBrokerBusiness(
        url: String,
        header: Hashtable<String, String>,
        postParams: Hashtable<String, String>,
        threadName: String,
        requestListener: ValidateRequestListener
    ) {
        // validate returns true after it has already called validateFail, so the request stops
        // here without further callbacks.
        if (validate(requestListener)) return
        if (hasBrokerLoginInfo()) {
            // An empty loginCode makes requestBusiness attach the stored session as a Cookie
            // header instead of a code.
            requestBusiness(url, header, postParams, threadName, "", requestListener)
        } else {
            // With no stored session, a login code is fetched first and requestBusiness runs from
            // its callback.
            getBrokerLoginInfo(url, header, postParams, threadName, requestListener)
        }
    }

    internal fun requestBusiness(
        url: String,
        header: Hashtable<String, String>,
        postParams: Hashtable<String, String>,
        threadName: String,
        loginCode: String,
        requestListener: ValidateRequestListener
    ) {
        val requestStruct = TPAsyncRequest.AsyncRequestStruct()
        // Tags count up per call, e.g. the first request gets 0 and the second 1.
        requestStruct.reqTag = allocHandleID()
        requestStruct.header = header
        requestStruct.url = url
        requestStruct.postNamePair = TradeRequestUtil.combinePostParams(postParams)
        // A login code takes precedence: when one is given, no Cookie header is added even if a
        // session is stored.
        if (!TextUtils.isEmpty(loginCode)) {
            requestStruct.postNamePair["code"] = loginCode
        } else if (hasBrokerLoginInfo()) {
            //Add cookie to header
            requestStruct.header["Cookie"] = brokerCookie
        }
        // The previous request is replaced without being cancelled.
        request =
            TradeBrokerCommonRequest(object : TPAsyncRequest.TPAsyncRequestCallback {
                override fun onRequestComplete(result: TPAsyncRequest.AsyncRequestStruct?) {
                    // A null result is dropped without calling the listener, and the same holds
                    // for failures below.
                    if (result != null) {
                        requestListener.validateSuccess(result)
                    }
                }

                override fun onReqeustFailed(result: TPAsyncRequest.AsyncRequestStruct?) {
                    if (result != null) {
                        requestListener.requestFail(result)
                    }
                }
            })
        // The HTTP thread is started before doRequest is issued.
        request?.startHttpThread(threadName)
        request?.doRequest(requestStruct)
    }

    /**
     * Request valid
     *
     * @param requestListener listener told about the failure
     * @return if validate fail
     */
    private fun validate(requestListener: ValidateRequestListener): Boolean {
        //has login
        val component = MDMG.getComponent(
            LoginComponent::class.java
        ) as LoginComponent
        // Checks run in order: user login, then a selected broker, then maintenance; only the
        // first failing check is reported.
        return if (!component.isLoggedIn) {
            requestListener.validateFail("用户未登录")
            true
        } else {
            //has bind broker
            val broker = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo()
            if (broker == null) {
                requestListener.validateFail("未获取到绑定的券商")
                return true
            }
            //broker not under repair
            if (broker.isUnderMaintain) {
                requestListener.validateFail("券商系统维护")
                return true
            }
            false
        }
    }

    private fun getBrokerLoginInfo(
        url: String,
        header: Hashtable<String, String>,
        postParams: Hashtable<String, String>,
        threadName: String,
        requestListener: ValidateRequestListener
    ) {
        // The code is requested for the host of the business URL, not the host of the selected
        // broker's mWebViewUrl used for session lookup.
        val host = TradeURL.getHost2(url)
        val getCodeHandler = GetCodeHandler()
        getCodeHandler.requestLoginCode(host, object : IGetCode {
            override fun onSuccess(loginCodeData: LoginCodeData) {
                // An empty or null code is reported to the listener as a request failure.
                val loginCode = loginCodeData.loginCode
                // isEmpty already covers null; the explicit null check lets loginCode be passed as
                // a non-null String.
                if (!TextUtils.isEmpty(loginCode) && loginCode != null) {
                    requestBusiness(
                        url = url,
                        header = header,
                        postParams = postParams,
                        threadName = threadName,
                        loginCode = loginCode,
                        requestListener = requestListener
                    )
                } else {
                    val requestStruct = TPAsyncRequest.AsyncRequestStruct()
                    requestStruct.mErrorMsg = "获取登录码失败"
                    requestListener.requestFail(requestStruct)
                }
            }

            override fun onFail(errCode: String, errMsg: String) {
                // Only errMsg reaches the listener; errCode is not forwarded.
                val requestStruct = TPAsyncRequest.AsyncRequestStruct()
                requestStruct.mErrorMsg = errMsg
                requestListener.requestFail(requestStruct)
            }
        })
    }

    fun cancelRequest() {
        // Cancels and forgets the held request; with none held, this does nothing.
        if (request != null) {
            request?.cancelRequest()
            request = null
        }
    }

    private fun allocHandleID(): Int {
        // Post-increment returns the current value before adding one, e.g. it returns 0 and leaves
        // retHandle at 1.
        return retHandle++
    }

    class TradeBrokerCommonRequest(callback: TPAsyncRequest.TPAsyncRequestCallback) :
        TPAsyncRequest(callback) {
        /**
         * Runs on the request thread; a null body yields null, and a body that is not a JSON
         * object makes the JSONObject constructor throw JSONException.
         */
        override fun inThreadParseResponseData(dataSourceType: Int, responseData: String?): Any? {
            return if (responseData != null) {
                JSONObject(responseData)
            } else null
        }
    }
}
