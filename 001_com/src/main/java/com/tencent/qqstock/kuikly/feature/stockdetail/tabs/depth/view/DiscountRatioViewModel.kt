/*
 * Holds observable state for a discount-ratio panel and fills it from per-tag history data, taken
 * from an in-memory cache or a GET request. loadDataFromCacheORServer records the selected tag and
 * shows cached data at once; on a miss it clears the view and calls loadDataFromServer. The
 * network callback caches parsed data and calls switchCurData only if its tag is still current, so
 * late replies for other tags never replace what is shown. switchCurData derives every displayed
 * number, the rank percentage and the GraphModel from one DiscountRatioData.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel
import com.tencent.qqstock.kuikly.module.TPNetworkModule

class DiscountRatioViewModel constructor(title: String) {
    val title: String
    var nowValue: Double by observable(0.0)
    var nowPercent: Double by observable(0.0)
    var nowAvgValue: Double by observable(0.0)
    var maxDiscountRatio: Double by observable(0.0)
    var value30: Double by observable(0.0)
    var value70: Double by observable(0.0)
    var curPercentile: Double by observable(0.0)
    var interpretation: String? by observable(null)
    var valueMax: Double by observable(0.0)
    var valueMin: Double by observable(0.0)
    var graphModel: GraphModel? by observable(null)
    var cacheMap: MutableMap<String, EtfDepthTabModel.DiscountRatioData> = mutableMapOf()
    var curData: EtfDepthTabModel.DiscountRatioData? by observable(null)
    var requesting: Boolean by observable(false)
    /**
     * Tag of the latest load; a reply whose tag differs is cached but not displayed.
     */
    private var currentTag: String? = null
    /**
     * Number of requests sent whose callbacks have not yet run.
     */
    private var pendingCount = 0

    init {
        this.title = title
    }

    class TouchModel constructor(title: String) {
        val title: String
        var date: String by observable("")
        var value: Double by observable(0.0)
        var percent: Double by observable(0.0)

        init {
            this.title = title
        }
    }

    class GraphModel constructor(
        items: ArrayList<LineItem>,
        max: Double,
        min: Double,
        sortedInfoMap: Map<String, Int>
    ) {
        val items: ArrayList<LineItem>
        val max: Double
        val min: Double
        val sortedInfoMap: Map<String, Int>

        init {
            this.items = items
            this.max = max
            this.min = min
            this.sortedInfoMap = sortedInfoMap
        }
    }

    class LineItem constructor(date: String, ratio: Double) {
        val date: String
        val ratio: Double

        init {
            this.date = date
            this.ratio = ratio
        }
    }

    /**
     * Returns a new TouchModel on each call, sharing only this model's title.
     */
    fun madeTouchModel(): DiscountRatioViewModel.TouchModel {
        return TouchModel(title)
    }

    fun loadDataFromCacheORServer(stockCode: String, requestTag: String, ctx: Pager) {
        currentTag = requestTag
        val data = cacheMap[requestTag]
        this.switchCurData(data)
        if (data == null) {
            graphModel = null
            loadDataFromServer(stockCode, requestTag, ctx)
        }
    }

    /**
     * Every field is reset first, so with null data, missing quantile or missing items no value
     * from the previously shown tag survives.
     */
    fun switchCurData(data: EtfDepthTabModel.DiscountRatioData?) {
        nowValue = 0.0
        nowPercent = 0.0
        nowAvgValue = 0.0
        maxDiscountRatio = 0.0
        value30 = 0.0
        value70 = 0.0
        curPercentile = 0.0
        interpretation = null
        valueMax = 0.0
        valueMin = 0.0
        graphModel = null
        curData = data
        if (data != null) {
            maxDiscountRatio = data.curLineSpecMaxDiscountRatio
            val quantile = data.quantile
            if (quantile != null) {
                value30 = quantile.pct30
                value70 = quantile.pct70
                curPercentile = quantile.curPercentile
                interpretation = quantile.interpretation
            }
            val items = data.items
            if (items != null) {
                val item = items.lastOrNull()
                if (item != null) {
                    nowValue = item.discountRatio
                    nowAvgValue = item.avgDiscountRatio
                }
                var max = 0.0
                var min = 0.0
                val lineItems = mutableListOf<DiscountRatioViewModel.LineItem>()
                var index = 0
                // The first item seeds both min and max, so an all-negative series keeps its real
                // maximum; with an empty list both stay 0.0.
                for (lineItem in items) {
                    val discountRatio = lineItem.discountRatio
                    val tradeDay = lineItem.tradeDay
                    val date = tradeDay ?: ""
                    if (index == 0) {
                        min = discountRatio
                        max = discountRatio
                    } else {
                        min = kotlin.math.min(min, discountRatio)
                        max = kotlin.math.max(max, discountRatio)
                    }
                    // index always equals the list size here, so this appends in input order.
                    lineItems.add(index, LineItem(date, discountRatio))
                    index++
                }
                // Rank of each trade day when ordered by ascending ratio
                val sortedInfoMap = mutableMapOf<String, Int>()
                // sortedBy is stable, so equal ratios keep their input order; if two items share a
                // date, the later one in sorted order overwrites the earlier rank.
                val iterator = lineItems.sortedBy {it.ratio}.iterator()
                var rank = 0
                while (iterator.hasNext()) {
                    sortedInfoMap[iterator.next().date] = rank
                    rank++
                }
                items.lastOrNull()?.let {
                    sortedInfoMap[it.tradeDay]?.let {
                        val index3 = it
                        // Rank is zero-based, so the newest day's position counts from one: with 5
                        // items and the newest ranked 2, nowPercent is 3 / 5 × 100 = 60.
                        nowPercent = (index3 + 1).toDouble() / items.size * 100.0
                    }
                }
                // The panel keeps the raw extremes while the graph gets padded ones; with max 2.0
                // and min -1.0 the graph spans about 2.3 down to -1.3.
                valueMax = max
                valueMin = min
                // Pad the graph range by 10% of the value span on each side
                this.graphModel = GraphModel(
                    ArrayList(lineItems),
                    max + (max - min) * 0.1f,
                    min - (max - min) * 0.1,
                    sortedInfoMap
                )
            }
        }
    }

    fun loadDataFromServer(stockCode: String, requestTag: String, ctx: Pager) {
        currentTag = requestTag
        // Counts overlapping requests so that requesting stays true until the last outstanding
        // reply arrives, not just the first.
        pendingCount++
        requesting = true
        val params = JSONObject()
        params.put("security_code", stockCode)
        params.put("line_spec.fixed_type", requestTag)

        // The cast fails with an exception if the bridge module under this name is not a
        // TPNetworkModule.
        val networkModule = ctx.acquireModule("KuiklyBridgeNetworkModule") as TPNetworkModule
        val url = "https://api.stock.example/cgi/cgi-bin/stockminor/etf/get_discount_ratio"

        networkModule.requestGet(url, params) { response, success, _ ->
            val code = response.optInt("code", -1)
            if (success && code == 0) {
                val parseData = EtfDepthTabModel.DiscountRatioData.parseDiscountRatioData(response)
                if (parseData != null) {
                    // Only responses with success and code 0 that parse are cached, and shown
                    // if their tag is still selected; on failure the reset view stays empty and
                    // the next call for this tag requests again.
                    cacheMap[requestTag] = parseData
                    if (requestTag == currentTag) {
                        switchCurData(parseData)
                    }
                }
            }
            // Cleared once no request is pending, success or not, so the loading state always ends.
            pendingCount--
            requesting = pendingCount > 0
        }
    }
}
