/*
 * Delivers a refresh result for one group: its PortfolioGroupData, or the group id with error and
 * sub-error codes on failure.
 */
package com.tencent.portfolio.groups.request.callback;

import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

public interface IReqRefreshStockDataCallBack {
    void onReqRefreshStockDataComplete(PortfolioGroupData portfolioGroupData);

    void onReqRefreshStockDataFailed(String groupId, int errorCode, int subErrorCode);
}
