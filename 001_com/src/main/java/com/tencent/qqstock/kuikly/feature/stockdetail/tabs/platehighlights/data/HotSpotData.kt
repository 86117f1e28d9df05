/*
 * Wraps the decoded history_hot_spot array; if the key is absent, the default gives an empty list
 * instead of a decoding failure.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HotSpotData(
    @SerialName("history_hot_spot") val historyHotSpot: List<HotSpotItem> = emptyList()
)
