/*
 * Gson model for the K-line fund flow response: data holds stockCode and ffKline, whose klineList
 * holds items made of a date string and a netIn number. Setters are private, so values arrive only
 * through deserialization.
 */
package com.tencent.portfolio.graphics.indicator.fundflow.kline

import com.google.gson.annotations.SerializedName
import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.connect.TPJSONModelBase

class KlineFundFlowResp : TPJSONModelBase() {

    @SerializedName("data")
    var data: Data? = null
        private set

    inner class Data {
        @SerializedName("stockCode")
        var stockCode: String? = null
            private set

        @SerializedName("ffKline")
        var ffKline: FundFlowFsList? = null
            private set
    }

    inner class FundFlowFsList {
        @SerializedName("klineList")
        var klineList: List<FundFlowItem?>? = null
            private set
    }

    inner class FundFlowItem {
        @SerializedName("date")
        var date: String? = null
            private set

        /**
         * netIn may be null when the field is missing from the response.
         */
        @SerializedName("netIn")
        var netIn: TNumber? = null
            private set
    }

}
