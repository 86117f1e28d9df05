/*
 * Wraps the tracking_index object of the response payload.
 */
package com.tencent.portfolio.stockdetails.hs.etf.data

import com.google.gson.annotations.SerializedName

class TrackingIndexData(
    @SerializedName("tracking_index")
    val trackingIndex: TrackingIndex? = null,
) {
    /**
     * Returns null rather than false when tracking_index is absent.
     */
    fun dataValid(): Boolean? {
        return trackingIndex?.dataValid()
    }
}
