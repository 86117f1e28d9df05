/*
 * Holds one feed banner decoded from JSON with kotlinx.serialization, where every property is
 * nullable, so a JSON null decodes without error.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeedsBanner(

    @SerialName("banner_type") val bannerType: String?,
    val title: String?,
    val type: String?,
    val hot: String?,
    @SerialName("sub_title") val subTitle: String?,
    val word: String?,
    val pic: String?,
    val id: String?,
    val url: String?,
    @SerialName("bg_color") val bgColor: String?,
    val vorder: String?,
    @SerialName("stock_list") val stockList: String?,
    val terminal: String?,
    @SerialName("extend_info") val extendInfo: String?,
    val banner_comment: BannerCommentsData?,
)
