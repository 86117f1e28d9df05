/*
 * Callback for putting group stock subject data; reports one integer result.
 */
package com.tencent.portfolio.groups.share.request.callback;

public interface IReqPutGroupStockSubjectCallBack {
    public void onReqPutGroupStockSubjectComplete(int result);
}
