/*
 * Receives a list of LastOperationItem on success; a failure reports only errCode and the seq
 * number.
 */
package com.tencent.portfolio.mygroups.request.callback;

import com.tencent.portfolio.mygroups.data.LastOperationItem;

import java.util.ArrayList;

public interface IReqGetLastOperationCallBack
{
    void onReqGetLastOperationComplete(ArrayList<LastOperationItem> lastOperationItemList);
    void onReqGetLastOperationFailed(int errCode, int seq);
}
