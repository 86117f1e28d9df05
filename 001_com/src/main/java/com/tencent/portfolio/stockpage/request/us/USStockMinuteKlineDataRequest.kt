/*
 * The US K-line request with shouldFillNodes switched to true; all parsing is inherited unchanged.
 */
package com.tencent.portfolio.stockpage.request.us

import com.tencent.foundation.connection.TPAsyncRequest

class USStockMinuteKlineDataRequest(delegate: TPAsyncRequest.TPAsyncRequestCallback) : USStockKLineDataRequest(delegate) {

    override fun shouldFillNodes(): Boolean = true
}
