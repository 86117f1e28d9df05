package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The plate's hot-spot answer (xg_plate_news_hotspot): its hot spots and the return code and
 * message as the tab's other answers carry them.
 */
@Serializable
data class HotSpotResponse(
    @SerialName("hot_spot") val hotSpot: HotSpotData? = null,
    val retcode: String = "",
    val retmsg: String = "",
) {
    /**
     * The history hot spots the tab lists: those whose first reason is not empty, the first two,
     * as HotSpotCallback keeps them.
     */
    fun getHotSpotList(): List<HotSpotItem> =
        (hotSpot?.historyHotSpot ?: emptyList()).filter { it.hotReason.isNotEmpty() && it.hotReason[0].isNotEmpty() }.take(2)
}
