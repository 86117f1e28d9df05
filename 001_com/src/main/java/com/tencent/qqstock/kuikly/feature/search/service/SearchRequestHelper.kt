/*
 * Builds and sends the smart-box search GET request, then hands the decoded reply to the caller's
 * callback. search first URL-encodes the query and fills a JSONObject with the search flags. It
 * then asks the trade module for the selected broker asynchronously. Everything after that runs
 * inside the broker callback, so the request goes out only once the broker lookup answers. There,
 * the common network parameters are appended after the search parameters and the request is sent
 * to native through toNative. The native JSON reply is split into body, headers, status and error
 * text before the body is decoded as SearchDataResp.
 */
package com.tencent.qqstock.kuikly.feature.search.service

import com.tencent.kuikly.core.base.a
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.NetworkResponse
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.feature.search.data.SearchDataResp
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.ParamMode
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.module.TPTradeModule

object SearchRequestHelper {

    fun search(
        pager: IPager,
        q:String,
        t:String,
        hasStock: Boolean,
        hasPlate: Boolean,
        hasNews: Boolean,
        addNewsSubject: Boolean,
        outerFundFlag: Boolean,
        responseCallback: (data: Any?, isSuccess: Boolean, errorMsg: String, networkResponse: NetworkResponse) -> Unit
    ) {
        //urlEncode 会把空格转为+，这里替换为%20
        val encodedKey = (pager.acquireModule("KuiklyBridgeCryptionModule") as CryptionModule).urlEncode(q).replace("+", "%20")
        val params = JSONObject()
        params.put("q", encodedKey)
        params.put("t", t)
        // stock, plate and news go out as 1 or 0, while outerFundFlag and the fixed flags below
        // are put in as booleans.
        params.put("stock", if (hasStock) 1 else 0)
        params.put("plate", if (hasPlate) 1 else 0)
        params.put("news", if (hasNews) 1 else 0)
        // reserve is added only when addNewsSubject is true; otherwise the key is absent rather
        // than zero.
        if (addNewsSubject) {
            params.put("reserve", 65);
        }
        params.put("outerFundFlag", outerFundFlag);
        params.put("correctFlag", true);
        params.put("labelFlag", true);
        params.put("aiFlag", true);
        params.put("entityFlag", true);

        val url = "https://proxy.finance.qq.com/ifzqgtimg/appstock/smartbox/search/get"

        (pager.acquireModule("KuiklyBridgeTradeModule") as TPTradeModule).getSelectedBrokerInfo {
            val brokerId = it?.optString("brokerId")
            // A null broker info, a missing key or an empty id leaves brokerId out of the query.
            if (brokerId?.isNotEmpty() == true) {
                params.put("brokerId", brokerId);
            }
            val networkModule = pager.acquireModule("KuiklyBridgeNetworkModule") as TPNetworkModule
            val paramsStr = networkModule.getParams(ParamMode.ALL_COMMON_PARAMS);
            // An empty or unparsable common-parameter string falls back to an empty object, so the
            // request still goes out and the parse error is only logged.
            val paramsObj = try {
                if (paramsStr.isNotEmpty()) JSONObject(paramsStr) else JSONObject()
            } catch (e: Throwable) {
                KLog.e("TPNetworkModule", "getParams parse error: ${e.message}, paramsStr=$paramsStr")
                JSONObject()
            }

            // Search parameters are appended first, then the common parameters are appended onto
            // that URL.
            val fullUrl = networkModule.createRequestUrl(url, params)
            val urlWithCommon = networkModule.createRequestUrl(fullUrl, paramsObj)

            val obj = JSONObject()
            obj.put("url", urlWithCommon)
            obj.put("method", "GET")
            obj.put("timeout", 15)

            networkModule.toNative(
                false,
                "httpRequest",
                obj.toString(),
                { response: JSONObject? ->
                    response?.let {
                        // When the native reply is null, this block is skipped and
                        // responseCallback is never called; a missing data field becomes an empty
                        // string.
                        val data = response.optString("data", "")
                        val headers = kotlin.run {
                            try {
                                // Headers arrive as a JSON string; a bad string yields null, which
                                // becomes an empty JSONObject in NetworkResponse.
                                JSONObject(response.optString("headers", "{}"))
                            } catch (t: Throwable) {
                                null
                            }
                        }
                        val isSuccess =  a(response.optInt("success"))
                        val errorMsg = response.optString("errorMsg")
                        // statusCode is null, not 0, when the reply lacks the key.
                        val statusCode = if (response.has("statusCode")) response.optInt("statusCode") else null
                        val networkResponse = NetworkResponse(headers ?: JSONObject(), statusCode)
                        val result = try {

                            val json = TPNetworkModule.getJson()
                            json.decodeFromString<SearchDataResp>(data)

                        } catch (e: Exception) {
                            // On a decode failure the callback gets the raw body string and the
                            // exception text in place of errorMsg. result becomes null, so the
                            // call below is skipped and each non-null reply triggers one callback.
                            responseCallback.invoke(data, isSuccess, e.toString(), networkResponse)
                            KLog.e("NetWork", e.toString())
                            null
                        }
                        if (result != null) {
                            responseCallback.invoke(result, isSuccess, errorMsg, networkResponse)
                        }
                    }
                }
            )

        }
    }

}
