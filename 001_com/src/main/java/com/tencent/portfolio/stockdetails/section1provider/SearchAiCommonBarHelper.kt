/*
 * Builds and sends a signed GET request for an AI query endpoint, and holds on to it so it can be
 * cancelled. requestAskAiData composes the query URL and passes it through PMIGReport.combineUrl.
 * signMinuteReqParams then signs the resulting query string: values are decoded, keys sorted, the
 * pairs joined, a salt appended and the whole hashed. buildMinuteReqHeaderInfo puts that sign into
 * headers with an app id, a version and the server time. Any request the helper still holds is
 * cancelled before the new one starts.
 */
package com.tencent.portfolio.stockdetails.section1provider

import android.text.TextUtils

import androidx.core.util.Pair

import com.tencent.foundation.cipher.TPMD5
import com.tencent.foundation.connection.PMIGReport
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.connection.solution.urlconnection.ServerTimeUtils
import com.tencent.portfolio.connect.TPReqBaseStruct

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Hashtable

class SearchAiCommonBarHelper {

    /**
     * Latest request started by this helper; it is set only after the new request is issued and
     * cleared by cancelAskAiRequest.
     */
    private var askAiRequest: AskAiModuleRequest? = null

    fun requestAskAiData(channel: String, contentId: String, callback: AskAiModuleRequestCallback) {
        val domain = DomainManager.INSTANCE.getSNPServer()
        val minuteUrl = "$domain/cgi-bin/openai/aiask/query?channel=$channel&content_id=$contentId&app=zxg"
        val combineUrl = PMIGReport.combineUrl(minuteUrl)
        val reqStruct = TPReqBaseStruct(combineUrl)
        // The salt is the MD5 of a fixed string, so it is identical on every call.
        val saultValue = TPMD5.md5String("androidGET")
        // Signing combineUrl rather than minuteUrl makes the signed parameters match the URL
        // actually sent.
        val headerVaule = signMinuteReqParams(combineUrl, saultValue)
        val headerInfo = buildMinuteReqHeaderInfo(headerVaule)
        reqStruct.addHeaders(headerInfo)
        // Cancelling first leaves only the newest request referenced, so a later cancel reaches
        // the right one.
        cancelAskAiRequest()
        val request = AskAiModuleRequest()
        request.requestData(reqStruct, callback)
        askAiRequest = request
    }

    fun cancelAskAiRequest() {
        askAiRequest?.let {
            it.cancelRequest()
            askAiRequest = null
        }
    }

    /**
     * 针对中间链接的参数加盐规则
     */
    private fun signMinuteReqParams(minuteUrl: String, saultValue: String): String? {
        try {
            val reqUrl: String = minuteUrl
            // Without a '?', indexOf gives -1 and the whole URL is treated as the parameter
            // string.
            val reqParams = reqUrl.substring(reqUrl.indexOf("?") + 1)
            val keyValue = reqParams.split("&").toTypedArray()
            val keyValList: MutableList<Pair<String, String>> = arrayListOf()
            for (s in keyValue) {
                // Splitting on the first '=' lets a value itself contain '='; pieces with no '='
                // are skipped.
                val firstIndex = s.indexOf('=')
                if (firstIndex < 0) {
                    continue
                }
                val key = s.substring(0, firstIndex)
                val value = s.substring(firstIndex + 1)
                // Empty values are left out of the sign, so "a=&b=2" signs only "b=2".
                if (!TextUtils.isEmpty(value)) {
                    // A malformed percent escape makes decode throw IllegalArgumentException,
                    // which the catch below handles.
                    keyValList.add(Pair(key, URLDecoder.decode(value, "UTF-8")))
                }
            }
            // Sorting by key gives a fixed order. For example, channel=x, content_id=5 and app=zxg
            // become "app=zxg&channel=x&content_id=5&key=<salt>" before hashing. sortBy is stable,
            // so duplicate keys keep their URL order.
            keyValList.sortBy { it.first }
            val stringBuilder = StringBuilder()
            for (i in keyValList.indices) {
                stringBuilder.append(keyValList[i].first).append("=").append(keyValList[i].second)
                if (i != keyValList.size - 1) {
                    stringBuilder.append("&")
                }
            }
            stringBuilder.append("&key=").append(saultValue)
            return TPMD5.md5String(stringBuilder.toString())
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        // Returned only when decoding a value fails; the header then carries an empty sign.
        return null
    }

    /**
     * 针对中间链接的header参数规则
     */
    private fun buildMinuteReqHeaderInfo(signInfo: String?): Hashtable<String, String> {
        val headerInfo = Hashtable<String, String>()
        headerInfo["x-appid"] = "android"
        headerInfo["x-sa-v"] = "2"
        // Hashtable rejects null values, so a null sign is stored as an empty string.
        headerInfo["x-sa-sign"] = signInfo.orEmpty()
        // Server time is used rather than the device clock.
        headerInfo["x-timestamp"] = ServerTimeUtils.getServerTime().toString()
        return headerInfo
    }
}
