/*
 * Receives a list of PortfolioGroupData for the group-stocks request, or only errCode and seq when
 * it fails.
 */
package com.tencent.portfolio.mygroups.request.callback;

import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.ArrayList;

public interface IReqGetGroupStocksCallBack
{
    void onReqGetGroupStocksComplete(ArrayList<PortfolioGroupData> portfolioGroupDataList);
    void onReqGetGroupStocksFailed(int errCode, int seq);
}
