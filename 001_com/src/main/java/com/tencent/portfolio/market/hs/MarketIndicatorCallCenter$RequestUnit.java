/*
 * Pairs one request with the delegate to notify; both start null and the call center fills them
 * in.
 */
package com.tencent.portfolio.market.hs;

import com.tencent.foundation.connection.TPAsyncRequest;

class MarketIndicatorCallCenter$RequestUnit {
    final MarketIndicatorCallCenter center;
    public Object delegate;
    public TPAsyncRequest request;

    MarketIndicatorCallCenter$RequestUnit(MarketIndicatorCallCenter center) {
        this.center = center;
        this.request = null;
        this.delegate = null;
    }
}
