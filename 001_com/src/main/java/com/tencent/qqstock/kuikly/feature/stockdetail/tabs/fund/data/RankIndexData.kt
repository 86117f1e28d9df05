/*
 * Holds four rank lists of InnerRankItem, each read from its snake_case JSON key.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RankIndexData {
    /**
     * Each of these lists stays null, not empty, when its key is absent, so readers must check for
     * null.
     */
    @SerialName("inner_rank_list") var innerRankList: List<InnerRankItem>? = null
    @SerialName("outer_rank_list") var outerRankList: List<InnerRankItem>? = null
    @SerialName("outer_rank_list_trade") var outerRankListTrade: List<InnerRankItem>? = null
    @SerialName("if_null_recommend") var ifNullRecommend: List<InnerRankItem>? = null
}
