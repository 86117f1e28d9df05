/*
 * Callback for a group's last operations: a LastOperationItem list on success, an error id and
 * code on failure.
 */
package com.tencent.portfolio.groups.share.request.callback;

import com.tencent.portfolio.groups.share.data.LastOperationItem;

import java.util.ArrayList;

/**
 * 获取组合的最后操作
 */
public interface IReqGetLastOperationCallBack {
    public void onReqGetLastOperationComplete(ArrayList<LastOperationItem> resultList);

    public void onReqGetLastOperationFailed(int errorID, int errorCode);
}
