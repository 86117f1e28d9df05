/*
 * Receives refreshed stock data as one PortfolioGroupData, or the string groupId, reqType and
 * errCode on failure.
 */
package com.tencent.portfolio.mygroups.request.callback;

import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

public interface IReqRefreshStockDataCallBack
{
    void onRefreshStockDataComplete(PortfolioGroupData portfolioGroupDatas);
    void onRefreshStockDataFailed(String groupId, int reqType, int errCode);
}
