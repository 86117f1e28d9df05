/*
 * Receives a list of HotStockData on success, or the groupId and errCode when the request fails.
 */
package com.tencent.portfolio.mygroups.request.callback;

import com.tencent.portfolio.mygroups.data.HotStockData;

import java.util.ArrayList;

public interface IReqGetHotStockCallBack
{
    void onReqGetHotStockComplete(ArrayList<HotStockData> hotStockDataList);
    void onReqGetHotStockFailed(int groupId, int errCode);
}
