/*
 * Per-request record that the call center keeps in pendingRequests under the request's tag,
 * holding the stock, the running request and the callback to notify; each request method in
 * ProfitLossCallCenter sets exactly one of the list or operate callbacks.
 */
package com.tencent.portfolio.profitloss;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;

class ProfitLossCallCenter$RequestUnit {
    public BaseStockData stockData;
    public TPAsyncRequest request;
    public ProfitLossCallCenter$RequestProfitLossListCallback listCallback;
    public ProfitLossCallCenter$RequestProfitLossOperateCallback operateCallback;
    final ProfitLossCallCenter callCenter;

    ProfitLossCallCenter$RequestUnit(ProfitLossCallCenter paramProfitLossCallCenter) {
        callCenter = paramProfitLossCallCenter;
        stockData = null;
        request = null;
        listCallback = null;
        operateCallback = null;
    }
}
