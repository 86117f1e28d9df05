/*
 * Gson response wrapper whose data field stays null when the "data" key is absent.
 */
package com.tencent.portfolio.stockdetails.exchange

import com.google.gson.annotations.SerializedName
import com.tencent.portfolio.connect.TPJSONModelBase

class WeightedMarketValueResp : TPJSONModelBase() {

    @SerializedName("data")
    var data: WeightedMarketValueData? = null
}
