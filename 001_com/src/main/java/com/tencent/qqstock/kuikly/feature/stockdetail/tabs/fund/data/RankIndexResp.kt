package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.data

import kotlinx.serialization.Serializable

/**
 * RankIndex 接口响应
 *
 * 顶层字段为 code / msg / data
 */
@Serializable
class RankIndexResp {
    var code: Int = 0
    var msg: String = ""
    /**
     * Stays null when the response has no data field; callers must null-check before reading.
     */
    var data: RankIndexData? = null
}
