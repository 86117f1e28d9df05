/*
 * Search result entry built on SearchBaseStock, adding add-state, labels, reporting data, Hong
 * Kong flags and ordering fields. Every added member except the derived isHk is mutable, so
 * callers fill them after construction.
 */
package com.tencent.qqstock.kuikly.feature.search.model

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.a

open class SearchStock(stockName: String, stockCode: String, stockType: String) :
    SearchBaseStock(stockName, stockCode, stockType) {
    /**
     * Only isAdded, status and labels delegate to a; the other fields are plain properties.
     */
    var isAdded: Boolean by a(false)
    var extraInfo: String = ""
    var source: String = ""
    var reportInfo: JSONObject = JSONObject()
    var status: String by a("")
    var labels: JSONArray by a(JSONArray())
    var holdPercent: String = ""
    var priceRatio: String = ""

    /**
     * A Hong Kong stock: its code carries the "hk" market prefix.
     */
    val isHk: Boolean
        get() = stockCode.startsWith("hk")
    /**
     * Set independently of isHk, which derives from the code prefix.
     */
    var isHkStockConnection: Boolean = false
    var isHkStockIPO: Boolean = false
    var hkStockTime: String? = null
    var tag: String = ""
    var tagUrl: String = ""

    // 在服务端结果列表中的原始位置
    var originPosition: Int = 0
    // 是否来自置顶结果
    var isFromTop: Boolean = false
    var type: Int = 0
}
