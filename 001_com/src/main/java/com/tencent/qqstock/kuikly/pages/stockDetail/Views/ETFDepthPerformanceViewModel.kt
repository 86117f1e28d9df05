/*
 * Observable state for one performance view: three title/value pairs, the current JSON data, a
 * graph model and a requesting flag. Loaded JSON is cached per request tag. Loading a tag first
 * switches curData to the cached entry, or to null, and asks the server only on a miss. Server
 * loading and touch-model updates do nothing here and are open for subclasses to override.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.reactive.handler.observable

open class ETFDepthPerformanceViewModel(val title: String) {
    var title1: String by observable("")
    var value1: Double by observable(0.0)

    var title2: String by observable("")
    var value2: Double by observable(0.0)

    var title3: String by observable("")
    var value3: Double by observable(0.0)

    var cacheMap: MutableMap<String, JSONObject> = mutableMapOf()

    var curData by observable<JSONObject?>(null)

    var graphModel by observable<GraphModel?>(null)

    var requesting by observable(false)

    var currentTag: String? = null

    /**
     * Records the tag as current first; on a cache miss curData becomes null before the server
     * load starts.
     */
    fun loadDataFromCacheORServer(stockCode: String, requestTag: String, ctx: Pager) {
        currentTag = requestTag
        val data = cacheMap[requestTag]

        switchCurData(data)

        if (data == null) {
            loadDataFromServer(stockCode, requestTag, ctx)
        }
    }

    /**
     * Zeroes all three values before replacing curData, so values from the previous data are
     * cleared.
     */
    open fun switchCurData(data: JSONObject?) {
        value1 = 0.0
        value2 = 0.0
        value3 = 0.0

        curData = data
    }

    open fun madeTouchModel(stockName: String): TouchModel {
        return TouchModel(stockName)
    }

    open fun loadDataFromServer(stockCode: String, requestTag: String, ctx: Pager) {

    }

    open fun updateDateToTouchModel(date: String, touchModel: TouchModel?) {

    }

    class GraphModel(
        val items: ArrayList<LineItem>,
        val max: Double,
        val min: Double
    )

    class LineItem(
        val date: String,
        val ratio: Double,
        val refRatio: Double
    )


    class TouchModel(val stockName: String) {
        var title: String by observable("")

        var title1: String by observable("")
        var title2: String by observable("")

        var value1: Double by observable(0.0)
        var value2: Double by observable(0.0)
    }

}
