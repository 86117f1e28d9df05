/*
 * Receives a list of PortfolioStockData from the common refresh request, or errCode and seq when
 * it fails.
 */
package com.tencent.portfolio.mygroups.request.callback;

import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import java.util.ArrayList;

public interface IReqRefreshStockDataCommonCallBack
{
    void onRefreshStockDataCommonComplete(ArrayList<PortfolioStockData> followGroupDataList);
    void onRefreshStockDataCommonFailed(int errCode, int seq);
}
