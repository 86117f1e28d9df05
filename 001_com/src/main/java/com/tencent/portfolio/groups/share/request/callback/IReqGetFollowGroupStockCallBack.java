/*
 * Callback for a portfolio group list request: the groups arrive on success, an error id and code
 * on failure.
 */
package com.tencent.portfolio.groups.share.request.callback;

import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.ArrayList;

public interface IReqGetFollowGroupStockCallBack {
    public void onReqGetFollowGroupStockComplete(ArrayList<PortfolioGroupData> groupList);
    public void onReqGetFollowGroupStockFailed(int errorID, int errorCode);
}
