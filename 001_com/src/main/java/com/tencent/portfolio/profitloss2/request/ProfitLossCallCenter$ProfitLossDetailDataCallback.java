/*
 * Receives a detail-list request's outcome: one DetailsSet with its cache flag and request time,
 * or the connection and request codes on failure.
 */
package com.tencent.portfolio.profitloss2.request;

import com.tencent.portfolio.profitloss2.data.DetailsSet;

public interface ProfitLossCallCenter$ProfitLossDetailDataCallback
{
    public void onDetailComplete(DetailsSet detailsSet, boolean oriCache, long requestTime);
    public void onDetailFailed(int connectionCode, int requestCode);
}
