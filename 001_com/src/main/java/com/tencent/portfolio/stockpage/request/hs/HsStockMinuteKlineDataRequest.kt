/*
 * HS K-line request that differs from its parent only by returning true from shouldFillNodes.
 */
package com.tencent.portfolio.stockpage.request.hs

import com.tencent.foundation.connection.TPAsyncRequest

class HsStockMinuteKlineDataRequest(detegate: TPAsyncRequest.TPAsyncRequestCallback) : HSStockKLineDataRequest(detegate) {

    override fun shouldFillNodes(): Boolean = true
}
