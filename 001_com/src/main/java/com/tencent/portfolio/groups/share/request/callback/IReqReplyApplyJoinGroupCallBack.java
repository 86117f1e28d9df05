package com.tencent.portfolio.groups.share.request.callback;

public interface IReqReplyApplyJoinGroupCallBack {
    /**
     * 回复申请加入组合的结果
     *
     * @param groupID 组合ID
     * @param UserID  申请用户ID
     * @param result  申请结果
     */
    public void onReplyApplyJoinGroup(int groupID, int UserID, String message, int result);
}
