package com.tencent.portfolio.stockdetails.fj.data.fundflow

import com.google.gson.annotations.SerializedName
import com.tencent.portfolio.connect.TPJSONModelBase

/**
 * Reply of the fund's share-change ("cwjsg") and share/size ("jjfe") request. Null when the
 * response has no "data" field.
 */
class FjFundFlowResp : TPJSONModelBase() {

    @SerializedName("data")
    var data: FjFundFlowBean? = null
}
