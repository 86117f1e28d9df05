/*
 * Delivers the OperationSeqResultData a request returns, or error and sub-error codes on failure.
 */
package com.tencent.portfolio.groups.request.callback;

import com.tencent.portfolio.groups.data.OperationSeqResultData;

public interface IReqSendOperationSeqCallBack {
    void onReqSendOperationSeqComplete(OperationSeqResultData operationSeqResultData);

    void onReqSendOperationSeqFailed(int errorCode, int subErrorCode);
}
