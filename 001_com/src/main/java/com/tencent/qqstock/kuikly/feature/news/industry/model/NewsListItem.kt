package com.tencent.qqstock.kuikly.feature.news.industry.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization treats each key as optional when
 * decoding. thumbnail, tag_text and tag_bg are var, so they can be reassigned after an item is
 * decoded.
 */
@Serializable
data class NewsListItem(
    val articletype: String = "",
    val charge_type: Int = 0,
    val url: String = "",
    val id: String? = null,
    val title: String = "",
    val source: String = "",
    val column_alias: String = "",
    val column_name: String = "",
    val comment_num: Int = 0,
    val thumbnails: ArrayList<String>? = null,
    var thumbnail: String = "",
    val time: String = "",
    val timestamp: Long? = null,
    var tag_text: String = "",
    var tag_bg: String =""
)
