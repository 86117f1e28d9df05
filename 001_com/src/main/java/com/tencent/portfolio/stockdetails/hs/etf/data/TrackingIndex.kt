/*
 * Describes a tracked index as Gson reads it: its code, name, price, price ratio and a nested
 * history ratio. Validity covers both this level and the nested one.
 */
package com.tencent.portfolio.stockdetails.hs.etf.data

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.tencent.portfolio.common.data.TNumber

class TrackingIndex(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("price")
    val price: TNumber? = null,
    @SerializedName("price_ratio")
    val priceRatio: TNumber? = null,
    @SerializedName("history_ratio")
    val historyRatio: HistoryRatio? = null,
) {
    fun dataValid(): Boolean {
        // Price is never checked, so a valid index can still have a null price. The history ratio
        // must also pass its own check.
        return !TextUtils.isEmpty(code)
                && !TextUtils.isEmpty(name)
                && priceRatio != null
                && historyRatio != null
                && historyRatio.dataValid()
    }
}
