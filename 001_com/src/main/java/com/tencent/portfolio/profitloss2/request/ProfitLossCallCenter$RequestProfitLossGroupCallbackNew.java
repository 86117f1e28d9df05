/*
 * Receives a group summary outcome as one GroupProfitData with its cache flag and request time, or
 * the connection and request codes on failure.
 */
package com.tencent.portfolio.profitloss2.request;

import com.tencent.portfolio.profitloss2.data.GroupProfitData;

public interface ProfitLossCallCenter$RequestProfitLossGroupCallbackNew
{
    public void onProfitLossGroupComplete(GroupProfitData result, boolean oriCache, long requestTime);
    public void onProfitLossGroupFailed(int connectionCode, int requestCode);
}
