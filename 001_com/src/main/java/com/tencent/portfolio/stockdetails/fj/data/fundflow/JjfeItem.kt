/*
 * One dated row of TNumber values; shares keeps its JSON name, while the other three fields are
 * read from @SerializedName keys.
 */
package com.tencent.portfolio.stockdetails.fj.data.fundflow

import com.google.gson.annotations.SerializedName
import com.tencent.portfolio.common.data.TNumber

class JjfeItem {
    var date: String? = null
    var shares: TNumber? = null

    @SerializedName("last")
    var closePrice: TNumber? = null

    @SerializedName("fund_size")
    var fundSize: TNumber? = null

    @SerializedName("split_ratio")
    var splitRatio: TNumber? = null

}
