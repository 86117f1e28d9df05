/*
 * Delivers a request's result: a list of HotStockData on success, or error and sub-error codes on
 * failure.
 */
package com.tencent.portfolio.groups.request.callback;

import com.tencent.portfolio.groups.hotstock.HotStockData;

import java.util.ArrayList;

public interface IReqGetHotStockCallBack {
    void onReqGetHotStockComplete(ArrayList<HotStockData> hotStocks);

    void onReqGetHotStockFailed(int errorCode, int subErrorCode);
}
