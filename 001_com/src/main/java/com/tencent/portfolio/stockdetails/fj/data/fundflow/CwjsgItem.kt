/*
 * One dated row of TNumber values; @SerializedName maps the JSON keys "last" and "af_shares_chg"
 * onto renamed properties.
 */
package com.tencent.portfolio.stockdetails.fj.data.fundflow

import com.google.gson.annotations.SerializedName
import com.tencent.portfolio.common.data.TNumber

class CwjsgItem {
    var date: String? = null

    @SerializedName("last")
    var closePrice: TNumber? = null

    @SerializedName("af_shares_chg")
    var afSharesChg: TNumber? = null

}
