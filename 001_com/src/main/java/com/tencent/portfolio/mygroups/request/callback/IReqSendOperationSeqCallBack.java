/*
 * Receives OperationSeqResultData after sending an operation sequence, or errCode and seq when
 * sending fails.
 */
package com.tencent.portfolio.mygroups.request.callback;

import com.tencent.portfolio.mygroups.data.OperationSeqResultData;

public interface IReqSendOperationSeqCallBack
{
    void onReqSendOperationSeqComplete(OperationSeqResultData operationSeqResultData);

    void onReqSendOperationSeqFailed(int errCode, int seq);
}
