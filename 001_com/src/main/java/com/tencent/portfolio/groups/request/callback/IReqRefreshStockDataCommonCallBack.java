/*
 * Delivers a refresh result as a list of PortfolioStockData, or error and sub-error codes on
 * failure; unlike the per-group variant, no group id is passed.
 */
package com.tencent.portfolio.groups.request.callback;

import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import java.util.ArrayList;

public interface IReqRefreshStockDataCommonCallBack {
    void onReqRefreshStockDataComplete(ArrayList<PortfolioStockData> stocks);

    void onReqRefreshStockDataFailed(int errorCode, int subErrorCode);
}
