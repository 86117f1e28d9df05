/*
 * Receives a history request's outcome: parsed chart data with its cache flag and request time, or
 * the connection and request codes on failure.
 */
package com.tencent.portfolio.profitloss2.request;

import com.tencent.portfolio.profitloss2.data.GraphicHistoryData;

public interface ProfitLossCallCenter$HistoryProxyDelegate
{
    public void onHistoryComplete(GraphicHistoryData historyData, boolean oriCahce, long requestTime);
    public void onHistoryFailed(int connectionCode, int requestCode);
}
