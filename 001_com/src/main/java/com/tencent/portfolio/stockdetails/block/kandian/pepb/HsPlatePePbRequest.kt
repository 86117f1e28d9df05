/*
 * Parses a JSON response into HsPlatePePbData through the inThreadParseResponseData override. The
 * root must carry a board_stat object and a non-empty hist_seq array. board_stat becomes an
 * HsPlatePePbStat with an optional four-value interval, and each usable hist_seq entry becomes an
 * HsPlatePePbItem. A missing required part or any thrown exception yields null.
 */
package com.tencent.portfolio.stockdetails.block.kandian.pepb

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.TNumber
import org.json.JSONObject

class HsPlatePePbRequest(callback: TPAsyncRequest.TPAsyncRequestCallback) : TPAsyncRequest(callback) {

    override fun inThreadParseResponseData(
        requestType: Int,
        responseData: String?
    ): Any? {
        return parsePePbData(requestType, responseData)
    }

    /**
     * Returns null when board_stat or hist_seq is absent, when hist_seq is empty, or when the JSON
     * cannot be parsed. A result can still hold an empty history if every entry is skipped below.
     */
    fun parsePePbData(requestType: Int, responseData: String?): HsPlatePePbData? {
        try {
            val root = JSONObject(responseData)

            // board_stat
            val statObj = root.optJSONObject("board_stat")
            val histSeqArr = root.optJSONArray("hist_seq")
            if (statObj == null || histSeqArr == null || histSeqArr.length() <= 0) {
                return null
            }

            // inteval
            val intInfo: HsPlatePePbStat.Interval?

            val intervalArr = statObj.optJSONArray("inteval")
            // Exactly four entries are needed, read in order as digu lower, digu upper, gaogu
            // lower and gaogu upper bounds. Any other length leaves the interval null, and the
            // graph view then draws nothing.
            if (intervalArr != null && intervalArr.length() == 4) {
                intInfo = HsPlatePePbStat.Interval(
                    TNumber.stringToNumber(intervalArr.optString(0)),
                    TNumber.stringToNumber(intervalArr.optString(1)),
                    TNumber.stringToNumber(intervalArr.optString(2)),
                    TNumber.stringToNumber(intervalArr.optString(3))
                )
            } else {
                intInfo = null
            }

            val data = HsPlatePePbData()
            data.boardStat = HsPlatePePbStat(
                type = statObj.optString("type"),
                value = TNumber.stringToNumber(statObj.optString("value")),
                valuePct = TNumber.stringToNumber(statObj.optString("value_pct")),
                state = statObj.optString("state"),
                interval = intInfo
            )

            val historySeq = ArrayList<HsPlatePePbItem>()
            for (i in 0..<histSeqArr.length()) {
                // Each entry is expected to be an object with one key, the date, whose value is an
                // array; entries that are not objects are skipped.
                val track = histSeqArr.optJSONObject(i) ?: continue
                val it = track.keys()
                if (!it.hasNext()) {
                    continue
                }
                // Only the first key the iterator yields is used; any further keys in the same
                // object are ignored.
                val date = it.next()
                val arr = track.optJSONArray(date)
                // Example: {"d": ["12.3", "0.45"]} gives an item with date d, value parsed from
                // 12.3 and pct parsed from 0.45. An array shorter than two is skipped.
                if (arr == null || arr.length() < 2) {
                    continue
                }
                val value = TNumber.stringToNumber(arr.optString(0))
                val pct = TNumber.stringToNumber(arr.optString(1))
                val item = HsPlatePePbItem(date, value, pct)
                historySeq.add(item)
            }

            data.historySeq = historySeq

            return data
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
