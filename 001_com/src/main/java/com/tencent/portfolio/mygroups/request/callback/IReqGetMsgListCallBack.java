/*
 * Paged callback for a message list: MsgRecordData on success, or errId and errCode on failure,
 * both tagged with isFirstPage.
 */
package com.tencent.portfolio.mygroups.request.callback;

import com.tencent.portfolio.mygroups.data.MsgRecordData;

public interface IReqGetMsgListCallBack
{
    void onReqGetMsgListComplete(MsgRecordData msgRecordData, boolean isFirstPage);
    void onReqGetMsgListFailed(int errId, int errCode, boolean isFirstPage);
}
