/*
 * Delivers a request's result: a list of PortfolioGroupData on success, or error and sub-error
 * codes on failure.
 */
package com.tencent.portfolio.groups.request.callback;

import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.ArrayList;

public interface IReqGetGroupStocksCallBack {
    void onReqGetGroupStocksComplete(ArrayList<PortfolioGroupData> groups);

    void onReqGetGroupStocksFailed(int errorCode, int subErrorCode);
}
