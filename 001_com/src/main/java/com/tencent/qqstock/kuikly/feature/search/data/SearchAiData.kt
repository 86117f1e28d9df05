/*
 * Serializable model of AI search info: a hit flag, the hit position, the query, the trigger
 * source and an optional nested expansion object. Missing string keys keep their "" defaults, so
 * null only appears when the input sends it.
 */
package com.tencent.qqstock.kuikly.feature.search.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 智能化搜索AI信息
 *
 */

@Serializable
class SearchAiData {
    /**
     * 是否命中AI，默认false
     */
    var hit: Boolean = false

    /**
     * 命中类型，如：keyword, sector, stock， tabList, tab（[SEARCH_AI_KEYWORD]）等
     */
    var pos: String? = ""

    /**
     * 当前搜索词
     */
    var query: String? = ""

    /**
     * 触发来源
     */
    var from: String? = ""

    /**
     * 扩展搜索信息
     */
    var expand: ExpandInfo? = null

    /**
     * Known values for pos. Because pos is a plain String, any other value is still stored as is.
     */
    companion object {
        /**
         * 点火模式，搜索关键词命中
         */
        const val SEARCH_AI_KEYWORD = "keyword"

        /**
         * 点火模式，搜索板块
         */
        const val SEARCH_AI_SECTOR = "sector"

        /**
         * 点火模式，搜索股票
         */
        const val SEARCH_AI_STOCK = "stock"

        /**
         * 长按模式，搜索模式
         */
        const val SEARCH_AI_LIST_TAB = "tabList"

        /**
         * 点击模式，搜索模式
         */
        const val SEARCH_AI_TAB = "tab"

    }


    @Serializable
    class ExpandInfo {
        /**
         * SerialName maps the snake_case keys expand_detail and expand_query onto these
         * properties.
         */
        @SerialName("expand_detail")
        var expandDetail: String? = ""
        @SerialName("expand_query")
        var expandQuery: String? = ""

        override fun toString(): String {
            return "ExpandInfo(expandDetail=$expandDetail, expandQuery=$expandQuery)"
        }



    }

    override fun toString(): String {
        // expand is printed through ExpandInfo.toString, or as null when it is absent.
        return "SearchAiData(hit=$hit, pos=$pos, query=$query, from=$from, expand=$expand)"
    }
}
