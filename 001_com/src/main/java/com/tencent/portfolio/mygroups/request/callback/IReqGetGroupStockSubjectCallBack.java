/*
 * Paged callback for a group's stock subject: one GroupStockSubjectInfo on success, or groupId and
 * errCode on failure, each tagged with isFirstPage.
 */
package com.tencent.portfolio.mygroups.request.callback;

import com.tencent.portfolio.mygroups.data.GroupStockSubjectInfo;

public interface IReqGetGroupStockSubjectCallBack
{
    void onReqGetGroupStockSubjectComplete(GroupStockSubjectInfo stockSubjectInfo, boolean isFirstPage);
    void onReqGetGroupStockSubjectFailed(int groupId, int errCode, boolean isFirstPage);
}
