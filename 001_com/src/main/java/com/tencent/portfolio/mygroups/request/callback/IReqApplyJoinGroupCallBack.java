/*
 * Receives the result of applying to join a group: groupId, lordNick and an error code.
 */
package com.tencent.portfolio.mygroups.request.callback;

public interface IReqApplyJoinGroupCallBack
{
    void onApplyJoinGroupResult(int groupId, String lordNick, int errCode);
}
