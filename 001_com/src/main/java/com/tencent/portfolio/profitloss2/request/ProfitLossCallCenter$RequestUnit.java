/*
 * Pairs one in-flight async request with the callback waiting for it; the call center stores these
 * by request key and clears both fields when the request finishes.
 */
package com.tencent.portfolio.profitloss2.request;

import com.tencent.foundation.connection.TPAsyncRequest;

class ProfitLossCallCenter$RequestUnit
{
    final ProfitLossCallCenter center;
    public TPAsyncRequest request;
    public Object callback;

    ProfitLossCallCenter$RequestUnit(ProfitLossCallCenter center)
    {
        this.center = center;
        this.request = null;
        this.callback = null;
    }
}
