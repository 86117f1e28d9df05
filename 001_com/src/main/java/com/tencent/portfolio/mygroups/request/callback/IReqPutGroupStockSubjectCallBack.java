/*
 * Receives only an error code after putting a group stock subject.
 */
package com.tencent.portfolio.mygroups.request.callback;

public interface IReqPutGroupStockSubjectCallBack
{
    void onPutGroupStockSubjectResult(int errCode);
}
