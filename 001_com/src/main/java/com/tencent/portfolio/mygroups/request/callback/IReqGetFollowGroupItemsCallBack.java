/*
 * Receives a followed group's items as PortfolioGroupData on success, or the string groupId,
 * reqType and errCode on failure.
 */
package com.tencent.portfolio.mygroups.request.callback;

import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

public interface IReqGetFollowGroupItemsCallBack
{
    void onReqGetFollowGroupItemsComplete(PortfolioGroupData groupData);
    void onReqGetFollowGroupItemsFailed(String groupId, int reqType, int errCode);
}
