/*
 * Fills the ETF depth performance model with discount ratio data. loadDataFromServer sends a GET
 * with the security code and the tag, then caches each usable payload in cacheMap under its tag.
 * If that tag is still currentTag, it passes the payload to switchCurData, which sets value1 to
 * value3 and builds a GraphModel of LineItems with a padded value range. The requesting flag,
 * cacheMap and currentTag are shared with the base class. Touch models show the stock against the
 * same-index average, with the date as their title.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.Pager
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import kotlin.math.max
import kotlin.math.min

internal class YZLModel(title: String) : ETFDepthPerformanceViewModel(title) {

    /**
     * Keeps the base touch model and only relabels its two series.
     */
    override fun madeTouchModel(stockName :String): TouchModel {
        val touchModel = super.madeTouchModel(stockName)
        touchModel.title1 = stockName
        touchModel.title2 = "同指数平均"
        return touchModel
    }

    /**
     * Only the date becomes the title; a null model is ignored.
     */
    override fun updateDateToTouchModel(date :String, touchModel : ETFDepthPerformanceViewModel.TouchModel?) {
        touchModel?.title = date
    }

    override fun switchCurData(data :JSONObject?) {
        super.switchCurData(data)
        if (data != null) {
            val items : JSONArray? = data.optJSONArray("etf_discount_ratio_items")
            value2 = data.optDouble("cur_line_spec_max_discount_ratio")

            // value1 and value3 come from the last item, so they show the newest day; value2 is
            // read from the payload itself.
            if (items != null && items.length() > 0) {
                val lastItem : JSONObject? = items.optJSONObject(items.length() - 1)
                if (lastItem != null) {
                    value1 = lastItem.optDouble("discount_ratio")
                    value3 = lastItem.optDouble("avg_discount_ratio")
                }

                // 遍历 items 找到 max/min
                var maxValue = 0.0
                var minValue = 0.0
                val lineItems: ArrayList<LineItem> = ArrayList()

                val length = items.length()
                for (i in 0 until length) {
                    val item = items.optJSONObject(i) ?: continue
                    val tradeDate = item.optString("trade_day", "--")
                    val discountRatio = item.optDouble("discount_ratio")
                    val avgDiscountRatio = item.optDouble("avg_discount_ratio")

                    // The first item sets min and max, so the range starts from real data rather
                    // than the 0.0 placeholders.
                    if (i == 0) {
                        minValue = min(discountRatio, avgDiscountRatio)
                        maxValue = max(discountRatio, avgDiscountRatio)
                    } else {
                        minValue = min(minValue, min(discountRatio, avgDiscountRatio))
                        maxValue = max(maxValue, max(discountRatio, avgDiscountRatio))
                    }

                    lineItems.add(LineItem(tradeDate, discountRatio, avgDiscountRatio))
                }

                // Pads the range by a tenth of its span on each side. For example, min -0.5 and
                // max 1.5 give a span of 2.0 and bounds of -0.7 and about 1.7; if every value is
                // equal, the span is 0 and no padding is added.
                val diffValue = maxValue - minValue
                val minMaxValue = minValue - 0.1 * diffValue
                val maxMaxValue = maxValue + 0.1f * diffValue

                // GraphModel takes the upper bound before the lower one. When items is missing or
                // empty, graphModel is left unchanged here.
                graphModel = GraphModel(lineItems, maxMaxValue, minMaxValue)
            }
        }
    }


    override fun loadDataFromServer(stockCode : String, requestTag : String, ctx : Pager) {
        // requesting is set before the call and cleared in the callback, but only when the reply
        // is for the current tag.
        this.requesting = true
        val requestParams = JSONObject()
        requestParams.put("security_code", stockCode)
        requestParams.put("line_spec.fixed_type", requestTag)

        val networkModule = ctx.acquireModule("KuiklyBridgeNetworkModule") as TPNetworkModule
        networkModule.requestGet(
            "https://proxy.stockapp.example/cgi/cgi-bin/stockminor/etf/get_discount_ratio",
            requestParams
        ) { data: JSONObject, isSuccess: Boolean, error: String ->
            if (isSuccess && data.optInt("code", -1) == 0) {
                val payload: JSONObject? =
                    data.optJSONObject("etf_discount_ratio_data")
                if (payload != null) {
                    val list: JSONArray? =
                        payload.optJSONArray("etf_discount_ratio_items")
                    // Payloads with fewer than two items are neither cached nor shown, so the data
                    // already on screen stays.
                    if (list != null && list.length() > 1) {
                        cacheMap.put(requestTag, payload)
                        // A reply for a tag that is no longer selected is still cached under that
                        // tag, but it does not replace the data shown now.
                        if (requestTag == currentTag) {
                            switchCurData(payload)
                        }
                    }
                }
            }
            // Cleared on every callback for the selected tag, success or failure, so a failed
            // request does not block the next one; a late reply for an earlier tag leaves it to
            // the request still running.
            if (requestTag == currentTag) {
                this.requesting = false
            }
        }
    }
}
