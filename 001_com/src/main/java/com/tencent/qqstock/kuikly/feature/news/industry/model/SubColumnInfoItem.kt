/*
 * Holds one sub-column's alias, name and thumbnail; only the thumbnail can be reassigned.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.model

import kotlinx.serialization.Serializable

/**
 * Null defaults let missing keys decode as null.
 */
@Serializable
data class SubColumnInfoItem(
    val column_alias: String? = null,
    val column_name: String? = null,
    var thumb_image: String? = null,
)
