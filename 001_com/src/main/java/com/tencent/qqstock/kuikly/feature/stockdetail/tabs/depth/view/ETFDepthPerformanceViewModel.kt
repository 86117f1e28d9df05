/*
 * Holds the observable state for one performance panel: three title/value pairs, the current JSON
 * data, a graph model and a requesting flag. loadDataFromCacheORServer records the request tag,
 * swaps in the cached JSON for it, and calls the server loader only on a cache miss. The server
 * loader and touch-model update are empty hooks for subclasses, and cacheMap is keyed by request
 * tag.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.reactive.handler.observable

/**
 * ETF 深度业绩视图的基础数据模型，子类负责拉取数据并填充触摸信息。
 */
open class ETFDepthPerformanceViewModel(val title: String) {
    class TouchModel(val stockName: String) {
        var title: String by observable("")

        var title1: String by observable("")

        var title2: String by observable("")

        var value1: Double by observable(0.0)

        var value2: Double by observable(0.0)
    }

    var title1: String by observable("")
    var value1: Double by observable(0.0)

    var title2: String by observable("")
    var value2: Double by observable(0.0)

    var title3: String by observable("")
    var value3: Double by observable(0.0)

    /**
     * 缓存数据 map<requestTag,data>
     */
    var cacheMap: MutableMap<String, JSONObject> = mutableMapOf()

    var curData: JSONObject? by observable(null)

    var graphModel: GraphModel? by observable(null)

    var requesting: Boolean by observable(false)

    var currentTag: String? = null


    /**
     * On a miss, switchCurData(null) clears curData and the values first, then loadDataFromServer
     * runs.
     */
    fun loadDataFromCacheORServer(stockCode: String, requestTag: String, ctx: Pager) {
        currentTag = requestTag
        val cache = cacheMap[requestTag]
        switchCurData(cache)
        if (cache == null) {
            // 拉取服务端数据
            loadDataFromServer(stockCode, requestTag, ctx)
        }
    }

    open fun loadDataFromServer(stockCode: String, requestTag: String, ctx: Pager) {
    }

    /**
     * Values go back to 0.0 before curData changes, so a tag with no cache shows zeros, not the
     * previous tag's numbers.
     */
    open fun switchCurData(data: JSONObject?) {
        // 数据复原
        this.value1 = 0.0
        this.value2 = 0.0
        this.value3 = 0.0
        this.curData = data
    }

    open fun madeTouchModel(stockName: String): TouchModel {
        return TouchModel(stockName)
    }

    open fun updateDateToTouchModel(date: String,  touchModel: TouchModel?) {
    }

    class LineItem(val date: String, val ratio: Double, val refRatio: Double)

    class GraphModel(val items: ArrayList<LineItem>, val max: Double,
            val min: Double)
}
