/*
 * Builds a request struct whose constructor attaches signing headers: the init block signs the url
 * with the salt a subclass supplies, then adds app id, protocol version, signature and server
 * timestamp headers. Subclasses only choose the salt and version string.
 */
package com.tencent.portfolio.stockpage.request.common

import android.text.TextUtils
import com.tencent.foundation.connection.PMIGReport
import com.tencent.foundation.connection.solution.urlconnection.ServerTimeUtils
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.qqstock.android.core.SignKeyLogic
import java.util.Hashtable

/**
 * 带签名的请求头，目前签名算法有两个版本
 */
abstract class AbstractTPReqBaseStructWithSign<T>(
    reqUrl: String, reqUnit: CmnRequestUnit<T>, protected val httpMethod: CmnRequestHttpMethodEnum
) : TPReqBaseStruct(PMIGReport.combineUrl(reqUrl)) {

    /**
     * This runs inside base construction, so saltValue and signProtocolVer overrides must not read
     * subclass state set later; httpMethod is already assigned at this point.
     */
    init {
        val reqSignHeaderInfo = buildReqSignHeaderInfo(url)
        addHeaders(reqSignHeaderInfo)
    }

    private fun buildReqSignHeaderInfo(url: String): Hashtable<String, String> {
        val signStr = SignKeyLogic.signForReqParams(url, saltValue())

        return Hashtable<String, String>().apply {
            put("x-appid", appIdValue())
            put("x-sa-v", signProtocolVer())
            // Hashtable rejects null values, so a null or empty signature is sent as an empty
            // header.
            put("x-sa-sign", if (TextUtils.isEmpty(signStr)) "" else signStr)
            put("x-timestamp", ServerTimeUtils.getServerTime().toString())
        }
    }

    fun appIdValue(): String {
        return "android"
    }

    final override fun addHeaders(headerMap: Hashtable<String, String>?): Boolean {
        return super.addHeaders(headerMap)
    }

    /**
     * 签名的salt值
     * @return [String] salt值
     */
    abstract fun saltValue(): String

    /**
     * 签名算法的版本值
     * @return [String] 签名算法的版本值
     */
    abstract fun signProtocolVer(): String
}
