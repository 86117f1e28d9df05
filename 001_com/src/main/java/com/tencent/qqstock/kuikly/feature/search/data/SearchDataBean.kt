/*
 * Holds one parsed search response, decoded by kotlinx.serialization from JSON; fields have
 * defaults, so absent keys leave lists and nested beans null and the flags false.
 */
package com.tencent.qqstock.kuikly.feature.search.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SearchDataBean {
    var indexShowNum = 0
    var stock: List<List<String>>? = null
    var sector: List<List<String>>? = null//板块
    var fund: List<List<String>>? = null
    var user: MutableList<SearchUserBean>? = null
    var news: SearchNewsBean? = null
    var ai: SearchAiData? = null
    var correct:List<SearchCorrectBean>? = null//纠错提示
    var correctStockSug: String? = null//纠错建议
    var ipoFlag:Boolean = false //是否新股
    var isUnsupportedExist:Boolean = false//是否存在不支持的产品
    var manager:MutableList<SearchManagerBean>? = null//基金经理
    var relatedFund: MutableList<SearchRelatedFundBean>? = null//相关基金
    /**
     * Filled from the JSON key "stockRelatedFund", not "relatedETF".
     */
    @SerialName("stockRelatedFund")
    var relatedETF: SearchRelatedETFBean? = null //相关ETF
    var tabList:MutableList<String>? = null //搜索下面tab页签
    var xuangu:SearchXuanGuBean? = null //选股模型
    var function:MutableList<SearchFuncBean>? = null
    /**
     * Filled from the JSON key "rankInfo", not "rank".
     */
    @SerialName("rankInfo")
    var rank:SearchRankInfo? = null
    
    /**
     * Prints only six fields, so correction, fund, manager, tab and rank data never appear in this
     * text.
     */
    override fun toString(): String {
        return "SearchDataBean(indexShowNum=$indexShowNum, stock=$stock, sector=$sector, user=$user, news=$news, ai=$ai)"
    }
}
