/*
 * Callback for a follower request: a FollowerInfo list arrives on success, an error id and code on
 * failure.
 */
package com.tencent.portfolio.groups.share.request.callback;

import com.tencent.portfolio.groups.share.data.FollowerInfo;

import java.util.ArrayList;

public interface IReqGetFollowersCallBack {
    public void onReqGetFollowersComplete(ArrayList<FollowerInfo> followerList);
    public void onReqGetFollowersFailed(int errorID, int errorCode);
}
