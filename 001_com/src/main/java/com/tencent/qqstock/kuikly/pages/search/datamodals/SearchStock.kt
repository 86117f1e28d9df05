/*
 * Adds mutable per-result state to the stock record: isAdded, status and labels are observable, so
 * reactive views follow changes, and the rest are plain fields.
 */
package com.tencent.qqstock.kuikly.pages.search.datamodals

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable

open class SearchStock constructor(
    stockName: String,
    stockCode: String,
    stockType: String,
) : SearchBaseStock(stockName, stockCode, stockType) {

    // 是否已添加
    var isAdded by observable(false)
    // 额外的参数
    var extraInfo = ""
    // 用来标识数据源的
    var source = ""
    // 用来记录数据上报的一些信息
    var reportInfo = JSONObject()
    var status by observable("")
    /**
     * Each instance gets its own empty array.
     */
    var labels by observable(JSONArray())

}
