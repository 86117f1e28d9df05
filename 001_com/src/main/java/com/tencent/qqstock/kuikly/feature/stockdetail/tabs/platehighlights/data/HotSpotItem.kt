/*
 * Models one entry of HotSpotData's history_hot_spot array, mapping its snake_case JSON keys to
 * Kotlin properties.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so an object missing any of these keys still decodes instead of
 * failing.
 */
@Serializable
data class HotSpotItem(
    @SerialName("hot_reason") val hotReason: List<String> = emptyList(),
    @SerialName("hot_time") val hotTime: String = "",
    @SerialName("related_news") val relatedNews: List<String> = emptyList()
)
