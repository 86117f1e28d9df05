/*
 * Serializable holder for search reporting fields. It maps three snake_case JSON keys onto string
 * properties, each defaulting to empty when absent, and exposes its generated serializer through
 * the companion.
 */
package com.tencent.qqstock.kuikly.feature.search.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 上报相关信息
 */
@Serializable
class SearchReportInfo {

    companion object {

        fun getSerializer(): KSerializer<SearchReportInfo> = serializer()
    }

    /** 匹配字段 */
    @SerialName("match_field")
    var matchField = ""

    /** 匹配级别 */
    @SerialName("match_level")
    var matchLevel = ""

    /** 自选加权 */
    @SerialName("rerank_by_zixuan")
    var rerankByZixuan = ""
}
