/*
 * Builds a smart-box search GET request, sends it through the native bridge and hands the decoded
 * result back to the caller. The keyword is URL-encoded with the cryption module and merged with
 * the query flags. The network module's common parameters are also added to the URL. The native
 * httpRequest reply is then parsed into SearchDataResp before reaching responseCallback.
 */
package com.tencent.qqstock.kuikly.pages.search.request

import com.tencent.kuikly.core.base.toBoolean
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.NetworkResponse
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.ParamMode
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchDataResp

object SearchRequestHelper {

    /**
     * Returns at once, and results arrive only through callbackFunction. responseCallback gets the
     * decoded SearchDataResp with errorMsg, or the raw data string with the exception text if
     * decoding fails. It never runs for a null reply.
     */
    fun  search(
    pager: IPager,
     q: String,      // 搜索关键词
     t: String,      // 搜索类型：all-全部，hk-港股，us-美股，lhb-龙虎榜
     hasStock: Boolean,
     hasPlate: Boolean,
     hasNews: Boolean,
     addNewsSubject: Boolean,
     outerFundFlag: Boolean,
     responseCallback: (Any?, Boolean, String, NetworkResponse) -> Unit
     ){
        var urlK =
            "https://proxy.finance.qq.com/ifzqgtimg/appstock/smartbox/search/get"

        //编码
        val cryptionMoodle = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
        // Any '+' left in the encoded keyword becomes %20, so if the encoder turns 'a b' into
        // 'a+b', the query carries 'a%20b'.
        var search = cryptionMoodle.urlEncode(q)
        //处理多余的加号
        search = search.replace("+", "%20");

        val demonData = JSONObject()
        demonData.put("q",search)
        demonData.put("t",t)
        // Booleans are sent as 1 or 0, so hasStock=true gives stock=1. outerFundFlag below is put
        // as a raw boolean.
        demonData.put("stock",if (hasStock) 1 else 0)
        demonData.put("plate",if (hasPlate) 1 else 0)
        demonData.put("news",if (hasNews) 1 else 0)
        // The reserve key is present only when addNewsSubject is set.
        if(addNewsSubject){
            demonData.put("reserve", 65)//reserve参数
        }
        demonData.put("outerFundFlag", outerFundFlag)// 外源资讯
        demonData.put("correctFlag", true);
        demonData.put("labelFlag", true);
        demonData.put("aiFlag", true);
        demonData.put("entityFlag", true);

        var networkModule = pager.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule") as TPNetworkModule

        var commonParams = networkModule.getParams(ParamMode.ALL_COMMON_PARAMS)
        // Two passes: the search fields go onto the base URL first, then the common parameters are
        // appended to that result.
        var requestUrl = networkModule.createRequestUrl(urlK,demonData)
        requestUrl = networkModule.createRequestUrl(requestUrl, JSONObject(commonParams))

        val requestParam = JSONObject()
        requestParam.put("url", requestUrl)
        requestParam.put("method", "GET")
        requestParam.put("timeout", 15)
        val callbackFunction = { it: JSONObject? ->

            if (null != it)  {
                val data: String = it.optString("data", "")
                val headers: String = it.optString("headers", "{}")

                // A malformed headers string is swallowed, and the NetworkResponse gets an empty
                // JSONObject.
                var headerJson: JSONObject? = null
                try {
                    headerJson = JSONObject(headers)
                } catch (t: Throwable) {
                }

                val success = it.optInt("success").toBoolean()
                val errorMsg = it.optString("errorMsg")

                // Stays null when the reply has no statusCode key, rather than defaulting to 0.
                val sc = if (it.has("statusCode")) it.optInt("statusCode") else null
                val rsp = NetworkResponse(headerJson ?: JSONObject(), sc)

                val json = TPNetworkModule.json
                // On decode failure the callback fires inside the catch block and null skips the
                // success branch, so responseCallback runs once either way.
                val dataModel = try {
                    json.decodeFromString<SearchDataResp>(data)
                } catch (e: Exception) {
                    responseCallback(data, success, e.toString(), rsp)
                    KLog.e("NetWork", e.toString())
                    null
                }
                if (dataModel != null) {
                    responseCallback(dataModel, success, errorMsg, rsp)
                }
            }
        }

        networkModule.toNative(false, "httpRequest", requestParam.toString(), callbackFunction)
    }



}
