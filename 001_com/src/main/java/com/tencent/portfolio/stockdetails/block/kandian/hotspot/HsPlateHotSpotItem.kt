/*
 * One hot spot, holding its reason strings and its time text.
 */
package com.tencent.portfolio.stockdetails.block.kandian.hotspot

import java.io.Serializable

/**
 * 热点对象
 */
class HsPlateHotSpotItem : Serializable {
    val reason: ArrayList<String> = ArrayList()
    var time: String? = null
}
