/*
 * Receives a list of GroupCreatorInfo on success; a failure reports only errCode and a seq number,
 * with no group id.
 */
package com.tencent.portfolio.mygroups.request.callback;

import com.tencent.portfolio.mygroups.data.GroupCreatorInfo;

import java.util.ArrayList;

public interface IReqGetGroupCreatorCallBack
{
    void onReqGetGroupCreatorComplete(ArrayList<GroupCreatorInfo> groupCreatorList);
    void onReqGetGroupCreatorFailed(int errCode, int seq);
}
