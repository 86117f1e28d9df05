/*
 * One news list entry decoded with kotlinx.serialization; every property has a default, so missing
 * keys yield empty strings, zero, false or null.
 */
package com.tencent.qqstock.kuikly.feature.news.general.model

import kotlinx.serialization.Serializable

/**
 * Var properties such as itemExposed may change after decoding and still count in equals and
 * hashCode.
 */
@Serializable
data class NormalListItem(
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
    var tag_bg: String = "",
    var is_top: Int = 0,
    var itemExposed: Boolean = false
)
