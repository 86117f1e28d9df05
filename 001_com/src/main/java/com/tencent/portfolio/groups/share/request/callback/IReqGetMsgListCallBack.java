/*
 * Callback for a group message list; both methods carry a fromCache flag, and failure also reports
 * the group id.
 */
package com.tencent.portfolio.groups.share.request.callback;

import com.tencent.portfolio.groups.share.data.MsgRecordData;

/**
 * 获取组合消息列表接口
 */
public interface IReqGetMsgListCallBack {
    public void onReqGetMsgListComplete(final MsgRecordData message, boolean fromCache);
    public void onReqGetMsgListFailed(final int groupId, final int errorID, boolean fromCache);
}
