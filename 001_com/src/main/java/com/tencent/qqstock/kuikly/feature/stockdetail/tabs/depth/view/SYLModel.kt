/*
 * Fetches return-ratio series for an ETF and draws them as two lines, the fund against a
 * reference. loadDataFromServer requests one tag's data and caches an accepted reply under that
 * tag. It passes the reply to switchCurData only while that tag is still selected. switchCurData
 * fills the summary values from the last point and builds a graph whose bounds span both series.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.Pager
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import kotlin.math.max
import kotlin.math.min

internal class SYLModel(title: String) : ETFDepthPerformanceViewModel(title) {
    /**
     * Labels the touch popup's series: the stock name for the fund line and a fixed index label
     * for the reference line.
     */
    override fun madeTouchModel(stockName: String): TouchModel {
        return super.madeTouchModel(stockName).apply {
            title1 = stockName
            title2 = "沪深 300"
        }
    }

    /**
     * Only the date heading changes as the touch moves. A null touch model is ignored.
     */
    override fun updateDateToTouchModel(date: String, touchModel: TouchModel?) {
        touchModel?.title = date
    }

    override fun switchCurData(data: JSONObject?) {
        super.switchCurData(data)
        data?.let { json ->
            val array = json.optJSONArray("return_ratio_items")
            // The drawdown is read even when the item array is missing or empty, unlike the other
            // summary values.
            value2 = json.optDouble("cur_line_spec_max_draw_down")
            if (array != null && array.length() > 0) {
                // The last item is the latest point, so its two ratios become the current fund and
                // reference returns.
                array.optJSONObject(array.length() - 1)?.let { val30D ->
                    value1 = val30D.optDouble("return_ratio")
                    value3 = val30D.optDouble("reference_return_ratio")
                }
                val lineData = ArrayList<LineItem>()
                var minValue = 0.0
                var maxValue = 0.0
                for (subI in 0 until array.length()) {
                    array.optJSONObject(subI)?.let {
                        val date = it.optString("trade_day", "--")
                        val goalValue = it.optDouble("return_ratio")
                        val compareValue = it.optDouble("reference_return_ratio")

                        // Bounds cover both lines together: ratios 0.05 and -0.02 on the first day
                        // seed -0.02 and 0.05.
                        if (subI == 0) {
                            minValue = min(goalValue, compareValue)
                            maxValue = max(goalValue, compareValue)
                        } else {
                            minValue = min(minValue, min(goalValue, compareValue))
                            maxValue = max(maxValue, max(goalValue, compareValue))
                        }
                        lineData.add(LineItem(date, goalValue, compareValue))
                    }
                }
                // A tenth of the range pads each side, so the extremes sit inside the plotted
                // range.
                val max = maxValue + (maxValue - minValue) * 0.1f
                val min = minValue - (maxValue - minValue) * 0.1
                graphModel = GraphModel(lineData, max, min)
            }
        }
    }

    override fun loadDataFromServer(stockCode: String, requestTag:String, ctx: Pager) {
        requesting = true
        val params = JSONObject()
        params.put("security_code", stockCode)
        params.put("line_spec.fixed_type", requestTag)

        val networkModule = ctx.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        networkModule.requestGet(
            "https://gateway.example/cgi/cgi-bin/stockminor/etf/get_return_ratio",
            params,
        ) { response, success, _ ->
            if (success) {
                // A reply without a code reads as -1 and is handled as an error.
                val errorCode: Int = response.optInt("code", -1)
                if (errorCode == 0) {
                    response.optJSONObject("return_ratio_data")?.let { data ->
                        data.optJSONArray("return_ratio_items")?.let {
                            // A series of one point or none is neither cached nor shown, so the
                            // previous graph stays.
                            if (it.length() > 1) {
                                cacheMap[requestTag] = data
                                if (requestTag == currentTag) {
                                    switchCurData(data)
                                }
                            }
                        }
                    }
                }
            }
            // Cleared on every outcome for the selected tag, including failures and rejected data,
            // so the loading state never sticks; a late reply for an earlier tag leaves it to the
            // request still running.
            if (requestTag == currentTag) {
                requesting = false
            }
        }
    }
}
