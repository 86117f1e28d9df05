package com.tencent.portfolio.stockdetails.quote.cmn

/**
 * Receives tip-state changes and data updates for a quote tip view; data may be null.
 */
interface CmnQuoteTipViewDataCallback<T> {
    fun onTipStateChanged(type: Int, state: Int)

    fun onDataUpdated(data: T?)
}
