/*
 * Holds the observable state behind an ETF depth evaluation chart and loads its data for one range
 * tag at a time. loadDataFromCacheORServer makes the tag current and shows any cached model. Only
 * on a cache miss does it clear graphModel and call loadDataFromServer, which sends a signed GET
 * request through the native bridge. The reply callback caches each decoded model under its tag.
 * It applies that model through switchCurData only while the tag is still current, so a slow reply
 * for a range the user has left does not replace the view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.toBoolean
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.NetworkResponse
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.core.BiShengSignStrategy
import com.tencent.qqstock.kuikly.core.NetworkSignStrategy
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.ETFDepthEvaluationModal
import com.tencent.qqstock.kuikly.module.ParamMode
import com.tencent.qqstock.kuikly.module.TPNetworkModule

open class ETFDepthEvaluationViewModel(val title: String) {

    /**
     * Built by madeTouchModel with the view model's title; date, value and percent start empty or
     * zero and are observable, so the view can update them as the touch moves.
     */
    class TouchModel(val title: String){
        var date: String by observable("")
        var value: Double by observable(0.0)
        var percent: Double by observable(0.0)

    }

    class LineItem(
        val date: String,
        val ratio: Double
    )

    /**
     * Only stores what it is given: max, min and sortedInfoMap are supplied by the caller and are
     * not derived from items here.
     */
    class GraphModel(
        val items: ArrayList<LineItem>,
        val max: Double,
        val min: Double,
        val sortedInfoMap: Map<String, Int>
    )

    /**
     * switchCurData resets the five readouts below to 0.0 on every switch, but it leaves nowValue
     * unchanged.
     */
    var nowValue by observable(0.0)
    var nowPercent by observable(0.0)
    var value30 by observable(0.0)
    var value70 by observable(0.0)
    var valueMax by observable(0.0)
    var valueMin by observable(0.0)
    var graphModel: GraphModel? by observable(null)

    /**
     * Keyed by request tag, which is also the days value sent to the server; entries are added and
     * never removed, so a tag is fetched again only until one decode succeeds.
     */
    var cacheMap: MutableMap<String, ETFDepthEvaluationModal> = mutableMapOf()
    var curData: ETFDepthEvaluationModal? by observable<ETFDepthEvaluationModal?>(null)
    var requesting by observable(false)
    /**
     * Tag of the most recently requested range; reply callbacks compare against it before touching
     * curData or requesting.
     */
    private var currentTag: String? = null

    fun madeTouchModel(): TouchModel{
        return TouchModel(title)
    }

    /**
     * Example: a cached tag "30" is shown at once with no request; an uncached "90" sets curData
     * to null, clears graphModel and starts a request.
     */
    fun loadDataFromCacheORServer(indexCode: String, requestTag: String, ctx: Pager) {
        currentTag = requestTag
        val data: ETFDepthEvaluationModal? = cacheMap[requestTag]
        switchCurData(data)
        if (data != null) return
        graphModel = null
        loadDataFromServer(indexCode, requestTag, ctx)
    }

    /**
     * Open so subclasses can derive readouts from the new data; here it only zeroes them, and data
     * is null on a cache miss.
     */
    open fun switchCurData(data: ETFDepthEvaluationModal?){
        nowPercent = 0.0
        value30 = 0.0
        value70 = 0.0
        valueMax = 0.0
        valueMin = 0.0
        curData = data
    }

    fun loadDataFromServer(indexCode: String, requestTag: String, ctx: Pager) {
        currentTag = requestTag
        requesting = true
        val jsonBody = JSONObject().apply {
            put("stock_code", indexCode)
            put("days", requestTag)
            put("source", "zxg")
        }
        val biShengModule = ctx.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        val mode = ParamMode.ALL_COMMON_PARAMS
        // PagerCryptionAbility supplies md5 and URL coding through the page's bridge module.
        val signStrategy: NetworkSignStrategy = BiShengSignStrategy(ctx, PagerCryptionAbility(ctx))
        // Common params arrive from the bridge as a JSON string; an empty or unparsable string
        // becomes an empty object, so the request still goes out.
        val urlParams = biShengModule.getParams(mode).let { paramsStr ->
            try {
                if (paramsStr.isNotEmpty()) JSONObject(paramsStr) else JSONObject()
            } catch (e: Throwable) {
                KLog.e("TPNetworkModule", "getParams parse error: ${e.message}, paramsStr=$paramsStr")
                JSONObject()
            }
        }
        // createRequestUrl is applied twice, first with the body fields and then with the common
        // params on top of that result.
        val urlPath = biShengModule.createRequestUrl("https://quotes.example/fcgi-bin/zg_evaluation_line.fcgi",
            jsonBody)
        val url = biShengModule.createRequestUrl(urlPath, urlParams)
        val sign = signStrategy.sign(jsonBody, urlParams)
        val urlWithSign = if (!sign.isNullOrEmpty()) {
            "$url&sign=$sign"
        } else url
        val requestInfo = JSONObject().apply {
            put("url", urlWithSign)
            put("method", "GET")
            put("timeout", 15)
        }
        // it?.run skips a null bridge response entirely.
        biShengModule.toNative(false, "httpRequest", requestInfo.toString(), {
            it?.run {
                val rspData = optString("data", "")
                // Headers that fail to parse become null, and then an empty object for
                // NetworkResponse.
                val headers = try {
                    JSONObject(optString("headers", "{}"))
                } catch (_: Throwable) {
                    null
                }
                val success = optInt("success").toBoolean()
                val errorMsg = optString("errorMsg")
                // statusCode stays null when the key is absent instead of defaulting to 0.
                val statusCode = if (has("statusCode")) optInt("statusCode") else null
                val networkResponse = NetworkResponse(headers ?: JSONObject(), statusCode)
                // A decode failure goes to the catch branch below.
                try {
                    val result: Any? = TPNetworkModule.getJson().decodeFromString(ETFDepthEvaluationModal.serializer(), rspData)
                    // Only a decoded result with success set is cached, and shown if its tag is
                    // still selected; otherwise curData keeps whatever the earlier cache miss
                    // left, usually null.
                    if (success && result is ETFDepthEvaluationModal) {
                        cacheMap[requestTag] = result
                        if (requestTag == currentTag) {
                            switchCurData(result)
                        }
                    }
                    // A late reply for an earlier range leaves loading to the request still running.
                    if (requestTag == currentTag) {
                        requesting = false
                    }
                } catch (e: Exception) {
                    e.toString()
                    // Fall back to the raw payload when decoding fails
                    val rawData: Any? = rspData
                    if (success && rawData is ETFDepthEvaluationModal) {
                        cacheMap[requestTag] = rawData
                        switchCurData(rawData)
                    }
                    if (requestTag == currentTag) {
                        requesting = false
                    }
                    KLog.e("NetWork", e.toString())
                }
            }
        })
    }
}
