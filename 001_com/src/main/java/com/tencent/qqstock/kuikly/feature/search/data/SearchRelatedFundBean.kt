/*
 * Kotlinx-serialization model for association search results. It holds an optional list of symbol
 * strings and an optional list of nested FundItem records; both stay null when the JSON omits
 * them.
 */
package com.tencent.qqstock.kuikly.feature.search.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 联想搜索基金结构
 */
@Serializable
class SearchRelatedFundBean {

    companion object {

        /**
         * Returns the serializer generated for this class, for decoding a response body into it.
         */
        fun getSerializer(): KSerializer<SearchRelatedFundBean> = serializer()
    }

    /** 联想证券结构体 */
    val symbol: List<String>? = null


    /** 联想基金结构 */
    val fund: List<FundItem>? = null


    /**
     * Every property has a default, so JSON missing any key still decodes. SerialName maps keys
     * such as jjdm and kjy onto stockCode and keShenGou.
     */
    @Serializable
    class FundItem {
        companion object {

        }

        /** 业务字段*/
        val cgbl: String = ""

        /** 基金代码 */
        @SerialName("jjdm")
        val stockCode: String = ""

        /** 基金简称 */
        @SerialName("jjjc")
        var stockName: String = ""

        /** 基金类型 */
        @SerialName("smartbox_type")
        var stockType: String = ""

        /** 是否可申购 */
        @SerialName("kjy")
        var keShenGou: Boolean = false

        /** 状态 */
        val status: String = ""

    }
}
