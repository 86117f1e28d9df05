/*
 * Delivers a request's result: stock code strings on success, or error and sub-error codes on
 * failure.
 */
package com.tencent.portfolio.groups.request.callback;

import java.util.ArrayList;

public interface IReqGetAlertStocksCallBack {
    void onReqGetAlertStockCodeComplete(ArrayList<String> stockCodes);

    void onReqGetAlertStockCodeFailed(int errorCode, int subErrorCode);
}
