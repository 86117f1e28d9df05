/*
 * Holds one stock entry of the hot-plate data; parseTopStockItem fills it and appends tag strings
 * to tagList, which starts empty.
 */
package com.tencent.portfolio.stockdetails.block.kandian.hotstock

import com.tencent.portfolio.common.data.TNumber

class HsPlateHotStockItem {
    var code = ""
    var name = ""
    var zdf: TNumber? = null
    var price: TNumber? = null
    var status = ""
    var limitUp = 0
    var marketValue: String? = null
    var marketRank: Int? = null
    var lianbanDays = 0
    var remark = ""
    var tagList = ArrayList<String>()
}
