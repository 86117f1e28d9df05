/*
 * Gson response model: data holds stockCode and ffFs, and ffFs's fsList holds items with a TNumber
 * netIn and a string tm. Every field starts null and has a private setter, so values come only
 * from the @SerializedName JSON keys, and callers must null-check each level.
 */
package com.tencent.portfolio.graphics.indicator.fundflow.minute

import com.google.gson.annotations.SerializedName
import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.connect.TPJSONModelBase

class MinuteFundFlowResp : TPJSONModelBase() {

    @SerializedName("data")
    var data: Data? = null
        private set

    inner class Data {
        @SerializedName("ffFs")
        var ffFs: FundFlowFsList? = null
            private set

        @SerializedName("stockCode")
        var stockCode: String? = null
            private set
    }

    inner class FundFlowFsList {
        @SerializedName("fsList")
        var fsList: List<FundFlowFsItem>? = null
            private set
    }

    inner class FundFlowFsItem {
        @SerializedName("netIn")
        var netIn: TNumber? = null
            private set

        @SerializedName("tm")
        var tm: String? = null
            private set
    }
}
