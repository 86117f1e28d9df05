/*
 * Receives a symbol or group summary outcome as a list of DetailsSet with its cache flag and
 * request time, or the connection and request codes on failure.
 */
package com.tencent.portfolio.profitloss2.request;

import com.tencent.portfolio.profitloss2.data.DetailsSet;

import java.util.ArrayList;

public interface ProfitLossCallCenter$RequestProfitLossGroupCallback
{
    public void onGroupComplete(ArrayList<DetailsSet> groupArray, boolean oriCahce, long requestTime);
    public void onGroupFailed(int connectionCode, int requestCode);
}
