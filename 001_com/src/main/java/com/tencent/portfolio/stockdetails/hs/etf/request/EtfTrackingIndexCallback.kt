package com.tencent.portfolio.stockdetails.hs.etf.request

import com.tencent.portfolio.stockdetails.hs.etf.data.TrackingIndexResp

/**
 * Receives the outcome of a tracking-index request: the parsed response on success, or the error
 * and message codes on failure.
 */
interface EtfTrackingIndexCallback {
    fun onTrackingIndexLoaded(resp: TrackingIndexResp)
    fun onRequestFailed(errorCode: Int, msgCode: Int)
}
