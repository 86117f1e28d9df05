/*
 * Chooses the minute data shape from minuteType: d1 gives StockMinuteData, and any other value
 * gives StockMinute5DayData. Parsing follows the same split, but only d1 and d5 are parsed, so any
 * other type gets an object with nothing filled in. Subclasses supply the cq values and the
 * five-day parsing.
 */
package com.tencent.portfolio.stockpage.request

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.stockpage.data.BaseStockMinuteData
import com.tencent.portfolio.stockpage.data.Minute5DayData
import com.tencent.portfolio.stockpage.data.MinuteData
import com.tencent.portfolio.stockpage.data.StockMinute5DayData
import com.tencent.portfolio.stockpage.data.StockMinuteData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import org.json.JSONArray

abstract class BaseStockMinuteFsListDataRequest(
    delegate: TPAsyncRequest.TPAsyncRequestCallback,
    reqStockData: BaseStockData,
    reqRealtimeData: StockRealtimeData,
    minuteType: String
) :
    BaseStockFsListDataRequest(delegate, reqStockData, reqRealtimeData, minuteType) {
    abstract val yesterdayCq: TNumber
    abstract val todayCq: TNumber
    override fun createMinuteDataInstance(): BaseStockMinuteData {
        return if ("d1" == minuteType) {
            StockMinuteData()
        } else {
            StockMinute5DayData()
        }
    }

    /**
     * Called only when the response has an fs object, so without one neither cq value is set.
     */
    override fun parseFsListData(fsList: JSONArray?) {
        if (minuteType == "d1") {
            parseSingleFsItem(fsList)
        } else if (minuteType == "d5") {
            parse5DayFsList(fsList)
        }
    }

    /**
     * Parses only the first array element, passing yesterdayCq. Both cq values are set even when
     * the array is null or empty.
     */
    private fun parseSingleFsItem(jarr: JSONArray?) {
        if (jarr != null && jarr!!.length() > 0) {
            val jobj = jarr!!.optJSONObject(0)
            if (jobj != null) {
                val minuteData: MinuteData = StockDataParser.parseMinuteData(
                    jobj,
                    yesterdayCq
                )
                stockMinuteData.setMinuteData(minuteData)
            }
        }
        stockMinuteData.setCqToday(todayCq)
        stockMinuteData.setCqYesterday(yesterdayCq)
    }

    /**
     * Sets only todayCq. The minute data stays unset unless parse5DayData returns non-null.
     */
    private fun parse5DayFsList(jarr: JSONArray?) {
        if (jarr != null && jarr!!.length() > 0) {
            val minute5DayData = parse5DayData(jarr!!)
            if (minute5DayData != null) {
                stockMinuteData.setMinuteData(minute5DayData)
            }
        }
        stockMinuteData.setCqToday(todayCq)
    }

    /**
     * The default returns null, so five-day data is filled only by subclasses that override this.
     */
    open fun parse5DayData(fsList: JSONArray): Minute5DayData? {
        return null
    }
}
