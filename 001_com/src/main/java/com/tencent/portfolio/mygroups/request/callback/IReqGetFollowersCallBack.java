/*
 * Receives a group's follower list on success, or the groupId and errCode when the request fails.
 */
package com.tencent.portfolio.mygroups.request.callback;

import com.tencent.portfolio.mygroups.data.FollowerInfo;

import java.util.ArrayList;

public interface IReqGetFollowersCallBack
{
    void onReqGetFollowersComplete(ArrayList<FollowerInfo> followerInfoList);
    void onReqGetFollowersFailed(int groupId, int errCode);
}
