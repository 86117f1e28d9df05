/*
 * Builds the chart and headline values comparing the ETF's discount ratio with a same-index
 * average, on top of ETFDepthPerformanceViewModel. loadDataFromServer requests the series for one
 * tag, caches the response object under that tag, and forwards it to switchCurData only while that
 * tag remains current. switchCurData lets the parent process the object first, then derives the
 * three values and a padded GraphModel from it. Touch models name the two series and show the
 * touched date as their title.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.Pager
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import kotlin.math.max
import kotlin.math.min

class YZLModel(title: String) :
    ETFDepthPerformanceViewModel(title) {

    /**
     * Only the series titles change from the parent's model: title1 names the ETF's own line,
     * title2 the average line.
     */
    override fun madeTouchModel(stockName: String): TouchModel {
        val touchModel = super.madeTouchModel(stockName)
        touchModel.title1 = stockName
        touchModel.title2 = "同指数平均"
        return touchModel
    }

    /**
     * Null touch models are skipped; otherwise the touched date becomes the title.
     */
    override fun updateDateToTouchModel(date: String, touchModel: TouchModel?) {
        if (touchModel != null) {
            touchModel.title = date
        }
    }

    override fun switchCurData(data: JSONObject?) {
        super.switchCurData(data)
        data?.let { jsonObject ->
            val jsonArray = jsonObject.optJSONArray("etf_discount_ratio_items")
            // value2 comes from the top-level maximum field and is set even when the item array is
            // absent or empty, in which case the other values and the graph are left unchanged.
            setValue2(jsonObject.optDouble("cur_line_spec_max_discount_ratio"))
            if (jsonArray != null && jsonArray.length() > 0) {
                // Value1 and value3 are read from the final item, the most recent point.
                val lastData = jsonArray.optJSONObject(jsonArray.length() - 1)
                if (lastData != null) {
                    setValue1(lastData.optDouble("discount_ratio"))
                    setValue3(lastData.optDouble("avg_discount_ratio"))
                }
                val lineData: MutableList<LineItem> = mutableListOf()
                val jsonArrayLength = jsonArray.length()
                var max: Double = 0.0
                var min: Double = 0.0
                for (i in 0 until jsonArrayLength) {
                    val itemValue = jsonArray.optJSONObject(i) ?: continue
                    val time: String = itemValue.optString("trade_day", "--")
                    val curValue = itemValue.optDouble("discount_ratio")
                    val closeValue = itemValue.optDouble("avg_discount_ratio")
                    // The first item sets the starting bounds; every later item can only push min
                    // lower or max higher, covering both the ETF and average lines.
                    if (i == 0) {
                        min = min(curValue, closeValue)
                        max = max(curValue, closeValue)
                    } else {
                        min = min(min, min(curValue, closeValue))
                        max = max(max, max(curValue, closeValue))
                    }
                    lineData.add(LineItem(time, curValue, closeValue))
                }
                // Each side is padded by a tenth of the span: ratios (-0.5, 0.2) and (0.3, 0.1)
                // give min -0.5, max 0.3 and interval 0.8, so the graph runs about -0.58 to 0.38.
                val interval = max - min
                setGraphModel(
                    GraphModel(
                        lineData,
                        max = max + interval * 0.1f,
                        min = min - interval * 0.1
                    )
                )
            }
        }
    }

    override fun loadDataFromServer(stockCode: String, requestTag: String, ctx: Pager) {
        // Loading starts before the request is sent and ends only when a response for the
        // still-current tag comes back.
        setRequesting(true)
        val params = JSONObject().apply {
            put("security_code", stockCode)
            put("line_spec.fixed_type", requestTag)
        }
        val moduleName = "KuiklyBridgeNetworkModule"
        val module = ctx.acquireModule(moduleName) as TPNetworkModule
        // Cache and chart are updated only when the body has code 0 and more than one item, the
        // chart only while the tag is still selected; the requesting flag is cleared on every
        // response for the selected tag.
        module.requestGet("https://api.quotes.example/cgi/cgi-bin/stockminor/etf/get_discount_ratio", params) { data, success, _ ->
            if (success) {
                // When no code is present it defaults to -1, which skips caching just as an error
                // code does.
                val code = data.optInt("code", -1)
                if (code == 0) {
                    val moduleData = data.optJSONObject("etf_discount_ratio_data")
                    if (moduleData != null) {
                        val itemsArray = moduleData.optJSONArray("etf_discount_ratio_items")
                        // More than one item is required before caching or drawing, a stricter
                        // check than switchCurData applies.
                        if (itemsArray != null && itemsArray.length() > 1) {
                            getCacheMap()[requestTag] = moduleData
                            if (requestTag == getCurrentTag()) {
                                switchCurData(moduleData)
                            }
                        }
                    }
                }
            }
            if (requestTag == getCurrentTag()) {
                setRequesting(false)
            }
        }
    }

}
