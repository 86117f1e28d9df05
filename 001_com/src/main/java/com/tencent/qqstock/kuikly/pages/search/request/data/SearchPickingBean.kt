/*
 * Models one search result entry decoded with kotlinx.serialization from JSON. @SerialName maps
 * its snake_case keys onto Kotlin properties, and the nested ExtraInfo object carries the optional
 * descriptive fields for that entry.
 */
package com.tencent.qqstock.kuikly.pages.search.request.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SearchPickingBean {

    /**
     * Every property has a default value, so kotlinx.serialization treats each key as optional,
     * and a missing key leaves the property null instead of failing the decode.
     */
    @Serializable
    class ExtraInfo {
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

        @SerialName("feed_title")
        var feedTitle: String? = null

        @SerialName("feed_id")
        var feedID: Int? = null
    }

    /**
     * Takes the value 0 when the key is absent from the JSON.
     */
    @SerialName("matched_type")
    var matchedType = 0

    /**
     * Null when matched_word is absent, while an empty JSON array gives an empty list.
     */
    @SerialName("matched_word")
    var matchedWord: List<String>? = null

    /**
     * Null when the response has no extra_info object.
     */
    @SerialName("extra_info")
    var extraInfo: ExtraInfo? = null
}
