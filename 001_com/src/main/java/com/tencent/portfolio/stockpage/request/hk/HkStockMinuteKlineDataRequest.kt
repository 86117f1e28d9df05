/*
 * HK K-line request identical to its parent except that shouldFillNodes returns true.
 */
package com.tencent.portfolio.stockpage.request.hk

import com.tencent.foundation.connection.TPAsyncRequest

class HkStockMinuteKlineDataRequest(delegate: TPAsyncRequest.TPAsyncRequestCallback) : HkStockKLineDataRequest(delegate) {

    override fun shouldFillNodes(): Boolean { return true }
}
