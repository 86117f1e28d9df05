/*
 * Parses a red-pocket response on the request's worker thread: the base class builds the object,
 * then the raw JSON is read again to copy abt_report_info into reportInfo.
 */
package com.tencent.portfolio.operation.bumpyenvelope

import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.operation.bumpyenvelope.data.RedPocketJson

import org.json.JSONException
import org.json.JSONObject

class BumpyEnvelopReq : TPAsyncCommonRequest() {

    override fun inThreadParseResponseData(errorCode: Int, jsonStr: String?): Any? = parseRedPocketJson(errorCode, jsonStr)

    fun parseRedPocketJson(errorCode: Int, jsonStr: String?): RedPocketJson? {
        val redPocket = super.inThreadParseResponseData(errorCode, jsonStr)
        // Any result that is not a RedPocketJson, null included, yields null.
        if (redPocket == null || redPocket !is RedPocketJson) {
            return null
        }
        try {
            val root = JSONObject(jsonStr)
            val report_info_ab = root.optString("abt_report_info")
            redPocket.reportInfo = report_info_ab
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return redPocket
    }
}
