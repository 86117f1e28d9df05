/*
 * Turns the JSON body of an asynchronous request into one HsPlateTouJiaoData. The overridden parse
 * hook forwards to parseData. A null result covers every rejected or malformed response.
 */
package com.tencent.portfolio.stockdetails.block.kandian.toujiao

import com.tencent.foundation.connection.TPAsyncRequest
import org.json.JSONObject

class HsPlateTouJiaoRequest(callback: TPAsyncRequest.TPAsyncRequestCallback) : TPAsyncRequest(callback) {

    override fun inThreadParseResponseData(
        statusCode: Int,
        responseData: String
    ): Any? {
        return parseData(statusCode, responseData)
    }

    fun parseData(statusCode: Int, responseData: String): HsPlateTouJiaoData? {
        try {
            val json = JSONObject(responseData)
            // A retcode other than "0" rejects the response, but a body with no retcode key is
            // still accepted.
            if (json.has("retcode")) {
                if ("0" != json.optString("retcode")) {
                    return null
                }
            }
            // optString returns an empty string for a missing key, so absent fields become empty
            // strings rather than failing the parse.
            val data = json.optJSONObject("data") ?: return null
            return HsPlateTouJiaoData(
                snpId = data.optString("snp_id"),
                title = data.optString("title"),
                img = data.optString("img"),
                videoId = data.optString("video_id"),
                courseId = data.optString("course_id")
            )
        } catch (e: Exception) {
            // Malformed JSON ends up here and falls through to the null return.
            e.printStackTrace()
        }
        return null
    }
}
