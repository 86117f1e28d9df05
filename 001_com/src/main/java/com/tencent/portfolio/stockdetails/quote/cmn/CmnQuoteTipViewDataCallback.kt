package com.tencent.portfolio.stockdetails.quote.cmn

/**
 * Receives tip-state changes, data updates and request failures for a quote tip view; data may be
 * null.
 */
interface CmnQuoteTipViewDataCallback<T> {
    fun onTipStateChanged(type: Int, state: Int)

    fun onDataUpdated(data: T?)

    /**
     * The tip data request failed: the connection error code and the reply's error code.
     */
    fun onTipDataFailed(connectionErrCode: Int, responseErrCode: Int)
}
