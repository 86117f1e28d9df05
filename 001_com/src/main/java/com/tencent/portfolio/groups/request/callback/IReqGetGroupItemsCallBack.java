/*
 * Delivers one group's result: its PortfolioGroupData on success, or the group id with error and
 * sub-error codes on failure.
 */
package com.tencent.portfolio.groups.request.callback;

import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

public interface IReqGetGroupItemsCallBack {
    void onReqGetGroupItemsComplete(PortfolioGroupData portfolioGroupData);

    void onReqGetGroupItemsFailed(String groupId, int errorCode, int subErrorCode);
}
