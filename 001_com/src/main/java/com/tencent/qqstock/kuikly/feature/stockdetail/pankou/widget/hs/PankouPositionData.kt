/*
 * Holds one selected order entry's price, count and time, all optional.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

//委托选中的数据结构
data class PankouPositionData(
    val price: String?=null,
    val numberBuySell: Int? = null,
    val time: String? = null
){
    /**
     * Checks only price, which must be non-null and non-empty; count and time may be null.
     */
    fun dataValid():Boolean{
        return price != null && price.isNotEmpty()
    }
}
