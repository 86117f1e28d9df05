/*
 * The top-level response shape: a code, a message and an optional data block.
 */
package com.tencent.portfolio.stockdetails.hs.etf.data

import com.google.gson.annotations.SerializedName

class TrackingIndexResp(
    @SerializedName("code")
    val code: String,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("data")
    val data: TrackingIndexData? = null,
) {
    /**
     * Returns null when data is missing; otherwise returns the result of the nested checks.
     */
    fun dataValid(): Boolean? {
        return data?.dataValid()
    }
}
