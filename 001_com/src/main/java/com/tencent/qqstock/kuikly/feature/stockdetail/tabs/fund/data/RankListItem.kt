/*
 * Holds one decoded ranking-list row. Every field is a string defaulting to empty, so a missing
 * key leaves its field empty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RankListItem {
    var code: String = ""
    var name: String = ""
    var state: String = ""
    /**
     * Snake_case input keys map to these camelCase properties.
     */
    @SerialName("stock_type")
    var stockType: String = ""
    var turnover: String = ""
    var volume: String = ""
    var zdf: String = ""
    @SerialName("zdf_d5")
    var zdfD5: String = ""
    @SerialName("zdf_d20")
    var zdfD20: String = ""
    @SerialName("zdf_y")
    var zdfY: String = ""
    var zxj: String = ""
}
