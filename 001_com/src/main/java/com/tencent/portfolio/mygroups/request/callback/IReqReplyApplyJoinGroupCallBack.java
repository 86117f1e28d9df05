/*
 * Receives the result of replying to a join application: groupId, uin, lordNick and errCode.
 */
package com.tencent.portfolio.mygroups.request.callback;

public interface IReqReplyApplyJoinGroupCallBack
{
    void onReplyApplyJoinGroupResult(int groupId, int uin, String lordNick, int errCode);
}
