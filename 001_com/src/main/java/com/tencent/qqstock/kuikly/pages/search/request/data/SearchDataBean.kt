/*
 * Holds one search response, decoded through kotlinx.serialization, grouped into result categories
 * plus a few flags; any category missing from the input keeps its null default.
 */
package com.tencent.qqstock.kuikly.pages.search.request.data

import kotlinx.serialization.Serializable

@Serializable
class SearchDataBean {
    //指数收缩展示的数量
    var indexShowNum: Int = 0

    /**
     * Each inner list is one result row given as plain strings.
     */
    var stock: List<List<String>>? = null
    var sector: List<List<String>>? = null
    var fund: List<List<String>>? = null
    var user: List<SearchUserBean>? = null

    var news: SearchNewsBean? = null
    var ai: SearchAiData? = null
    var correct: List<SearchCorrectBean>? = null
    var ipoFlag = false
    //是否有”暂不支持“
    var isUnsupportedExist = false;
    var manager: List<SearchManagerBean>? = null
    var relatedFund: List<SearchRelatedFundBean>? = null
    var tabList: MutableList<String>? = null
    var xuangu: SearchXuanGuBean? = null


    /**
     * Prints only the count, stock, sector, user, news and AI fields.
     */
    override fun toString(): String {
        return "SearchDataBean(indexShowNum=$indexShowNum, stock=$stock, sector=$sector, user=$user, news=$news, ai=$ai)"
    }


}
