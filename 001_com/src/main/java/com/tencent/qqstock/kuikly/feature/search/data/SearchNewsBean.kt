/*
 * Holds one page of news search results, decoded by kotlinx.serialization from the JSON keys named
 * in each @SerialName, with every news entry as a nested NewsItemData. Every property has a
 * default, so keys missing from the input stay 0 or null.
 */
package com.tencent.qqstock.kuikly.feature.search.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SearchNewsBean {
    /**
     * An Int rather than a Boolean, so callers compare the number.
     */
    @SerialName("has_next")
    var hasNext: Int = 0

    @SerialName("next_offset")
    var nextOffset: Int = 0

    @SerialName("news_list")
    var newsList: List<NewsItemData>? = null

    @SerialName("req_session")
    var reqSession: String? = null

    /**
     * Leaves out nextOffset.
     */
    override fun toString(): String {
        return "SearchNewsBean(hasNext=$hasNext, newsList=$newsList, reqSession=$reqSession)"
    }

    @Serializable
    class NewsItemData {
        /**
         * 新闻id
         */
        @SerialName("news_id")
        var newsId: String? = null

        @SerialName("news_title")
        var newsTitle: String? = null

        @SerialName("publish_time")
        var publishTime: Long = 0

        @SerialName("source")
        var source: String? = null

        @SerialName("summary")
        var summary: String? = null

        /**
         * 新闻类型
         */
        @SerialName("type")
        var type: Int = 0

        /**
         * Null when the key is absent, which is not the same as an empty list.
         */
        @SerialName("images")
        var images: List<String>? = null

        @SerialName("hit_search")
        var hitSearch: List<String>? = null

        override fun toString(): String {
            return "NewsItemData(newsId=$newsId, newsTitle=$newsTitle, publishTime=$publishTime, source=$source, summary=$summary, type=$type, images=$images, hitSearch=$hitSearch)"
        }
    }
}
