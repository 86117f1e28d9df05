/*
 * Holds one decoded page of rank items; keys missing from the response leave the list null and
 * both counts at zero.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 分页容器
 *
 * 对象形如 { rank_list: [...], offset: 0, total: 10 }
 */
@Serializable
class RankListData {
    @SerialName("rank_list")
    var rankList: MutableList<RankListItem>? = null
    var offset: Int = 0
    var total: Int = 0
}
