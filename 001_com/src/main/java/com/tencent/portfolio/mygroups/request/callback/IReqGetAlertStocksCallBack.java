/*
 * Receives a list of alert stock strings on success, or groupId and errCode on failure.
 */
package com.tencent.portfolio.mygroups.request.callback;

import java.util.ArrayList;

public interface IReqGetAlertStocksCallBack
{
    void onReqGetAlertStocksComplete(ArrayList<String> alertStockList);
    void onReqGetAlertStocksFailed(int groupId, int errCode);
}
