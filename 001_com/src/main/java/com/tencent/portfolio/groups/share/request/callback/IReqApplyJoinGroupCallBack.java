package com.tencent.portfolio.groups.share.request.callback;

/**
 * Result of a request to join a group.
 */
public interface IReqApplyJoinGroupCallBack {
    /**
     * 回调结果
     *
     * @param groupID 组合ID
     * @param result  结果码
     */
    public void onApplyJoinGroup(int groupID, String applyMsg, int result);
}
