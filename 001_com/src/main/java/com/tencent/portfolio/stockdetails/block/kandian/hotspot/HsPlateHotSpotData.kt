/*
 * A serializable list of hot spot items, handed to the full-list screen by intent.
 */
package com.tencent.portfolio.stockdetails.block.kandian.hotspot

import java.io.Serializable

/**
 * 热点列表
 */
class HsPlateHotSpotData : Serializable {
    val hotSpotList: ArrayList<HsPlateHotSpotItem> = ArrayList()
    val startDate = ""
    val endDate = ""
}
