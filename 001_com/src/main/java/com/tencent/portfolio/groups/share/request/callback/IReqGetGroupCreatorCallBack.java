/*
 * Callback for group creator data: a GroupCreatorInfo list on success, an error id and code on
 * failure.
 */
package com.tencent.portfolio.groups.share.request.callback;

import com.tencent.portfolio.groups.share.data.GroupCreatorInfo;

import java.util.ArrayList;

public interface IReqGetGroupCreatorCallBack {
    public void onReqGetGroupCreatorComplete(ArrayList<GroupCreatorInfo> message);
    public void onReqGetGroupCreatorFailed(int errorID, int errorCode);
}
