/*
 * Delivers a request's result: one MyAllGroupsData on success, or error and sub-error codes on
 * failure.
 */
package com.tencent.portfolio.groups.request.callback;

import com.tencent.portfolio.groups.data.MyAllGroupsData;

public interface IReqGetAllGroupStocksCallBack {
    void onReqGetAllGroupStocksComplete(MyAllGroupsData allGroups);

    void onReqGetAllGroupStocksFailed(int errorCode, int subErrorCode);
}
