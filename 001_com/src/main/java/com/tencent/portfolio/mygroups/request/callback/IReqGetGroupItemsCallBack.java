/*
 * Receives a group's items as PortfolioGroupData, or the string groupId, reqType and errCode on
 * failure.
 */
package com.tencent.portfolio.mygroups.request.callback;

import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

public interface IReqGetGroupItemsCallBack
{
    void onReqGetGroupItemsComplete(PortfolioGroupData groupData);
    void onReqGetGroupItemsFailed(String groupId, int reqType, int errCode);
}
