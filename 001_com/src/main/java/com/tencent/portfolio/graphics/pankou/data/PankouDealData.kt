/*
 * Holds one quote level and parses a delimited string into a list of these levels. Every field is
 * nullable, because parsing stores null for any value it cannot read instead of failing.
 */
package com.tencent.portfolio.graphics.pankou.data

import android.text.TextUtils
import com.tencent.portfolio.common.data.TNumber

class PankouDealData {
    var numberBuySell: Int? = null
    var price: TNumber? = null
    var numberOfHangqing: Int? = null

    fun dataValid(): Boolean {
        // Invalid only when the price is unusable (null, not normal, or below 0.000001) and
        // numberBuySell is also null or zero or less. For example, price 0 with numberBuySell 200
        // is still valid.
        return !((price == null || !price!!.isNormal || !(price!!.doubleValue >= 0.000001)) && (numberBuySell == null || numberBuySell!! <= 0))
    }

    companion object {
        /**
         * Empty input gives an empty list. Trailing empty pieces are dropped, and entries with
         * fewer than three parts are skipped. For example, "10.5/200/3" gives price 10.5,
         * numberBuySell 200 and numberOfHangqing 3, while "10.5/x/3" keeps the entry with
         * numberBuySell null.
         */
        fun parseQuotes(quoteStr: String): MutableList<PankouDealData> {
            val dealDataList = mutableListOf<PankouDealData>()
            if (TextUtils.isEmpty(quoteStr)) {
                return dealDataList
            }
            // Entries are comma separated, each as price/volume/count
            for (item in quoteStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()) {
                val split = item.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (split.size >= 3) {
                    val itemData = PankouDealData()
                    itemData.numberBuySell = kotlin.runCatching { split[1].toInt() }.getOrNull()
                    itemData.price = TNumber.stringToNumber(split[0])
                    itemData.numberOfHangqing = kotlin.runCatching { split[2].toInt() }.getOrNull()
                    dealDataList.add(itemData)
                }
            }
            return dealDataList
        }
    }
}
