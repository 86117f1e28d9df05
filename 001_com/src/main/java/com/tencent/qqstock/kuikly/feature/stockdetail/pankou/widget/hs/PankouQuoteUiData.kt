/*
 * Holds one order-book level's price, volume and order count as reactive strings that start as
 * "--"; updateFrom refreshes them from a PankouDealData and dataValid judges whether the level
 * carries data.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.PankouDealData

/**
 * 单档盘口数据
 */
class PankouQuoteUiData(val levelIndex: Int) {
    var price: String by observable("--")
    var volume: String by observable("--")
    var orderCount: String by observable("--")

    /** 从协议对象更新数据 */
    fun updateFrom(data: PankouDealData?) {
        // A null data resets all three fields to "--".
        price = data?.price ?: "--"
        volume = data?.volume ?: "--"
        orderCount = data?.orderCount ?: "--"
    }

    /** 档位数据是否有效(价格或成交量不为0) */
    fun dataValid(): Boolean {
        // Text that does not parse, such as "--", becomes 0.0 here, so the checks below treat it
        // like zero.
        val priceVal = (price.toDoubleOrNull() ?: 0.0)
        val volumeVal = (volume.toDoubleOrNull() ?: 0.0)
        // The level is invalid only when both price and volume are missing or zero: price "--"
        // with volume "0" gives false, while price "--" with volume "300" gives true.
        if (price.isEmpty() || price == "--" || priceVal < 1e-6) {
            if (volume.isEmpty() || volume == "--" || volumeVal <= 0.0) return false
        }
        return true
    }
}
