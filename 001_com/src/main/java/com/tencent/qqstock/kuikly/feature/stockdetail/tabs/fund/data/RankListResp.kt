/*
 * Wraps a ranking-list reply: status code, message, and data, which is null when absent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.data

import kotlinx.serialization.Serializable

@Serializable
class RankListResp {
    var code: Int = 0
    var msg: String = ""
    var data: RankListData? = null
}
