/*
 * Holds one search "picking" result decoded with kotlinx.serialization, mapping snake_case JSON
 * keys onto Kotlin properties through @SerialName. Every property has a default, so a key absent
 * from the payload leaves 0 or null rather than failing decoding.
 */
package com.tencent.qqstock.kuikly.feature.search.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SearchPickingBean {
    /**
     * matchedType falls back to 0 when matched_type is absent.
     */
    @SerialName("matched_type")
    var matchedType: Int = 0

    /**
     * Null means the key was absent, which callers can tell apart from an empty list.
     */
    @SerialName("matched_word")
    var matchedWord: List<String>? = null

    @SerialName("extra_info")
    var extraInfo: ExtraInfo? = null

    /**
     * All fields are nullable, so one class can carry whichever subset of news, strategy, stock,
     * plate or feed fields a payload sends.
     */
    @Serializable
    class ExtraInfo {
        @SerialName("news_id")
        var newsId: String? = null

        @SerialName("pos_ratio")
        var posRatio: String? = null

        @SerialName("jump_url")
        var jumpUrl: String? = null

        @SerialName("desc_prefix")
        var descPrefix: String? = null

        @SerialName("module_id")
        var moduleId: String? = null

        @SerialName("module_img_url")
        var moduleImgUrl: String? = null

        @SerialName("strategy_img_url")
        var strategyImgUrl: String? = null

        @SerialName("module_name")
        var moduleName: String? = null

        @SerialName("stock_list_desc")
        var stockListDesc: String? = null

        @SerialName("strategy_id")
        var strategyID: String? = null

        @SerialName("strategy_name")
        var strategyName: String? = null

        @SerialName("stock_name")
        var stockName: String? = null

        @SerialName("stock_code")
        var stockCode: String? = null

        @SerialName("related_strategy_desc")
        var relatedStrategyDesc: String? = null

        var slogan: String? = null

        var rank: Int? = null

        @SerialName("rank_total")
        var rankTotal: Int? = null

        @SerialName("plate_name")
        var plateName: String? = null

        @SerialName("plate_code")
        var plateCode: String? = null

        var reason: String? = null

        @SerialName("plate_img_url")
        var plateImgUrl: String? = null

        @SerialName("news_title")
        var newsTitle: String? = null

        // feed
        @SerialName("feed_title")
        var feedTitle: String? = null

        /**
         * Decoded as an Int, unlike the String news_id.
         */
        @SerialName("feed_id")
        var feedID: Int? = null

        /**
         * Decoded as a list of rows, each row a list of strings.
         */
        @SerialName("funds_flow")
        var fundsFlow: List<List<String>>? = null
    }

}
