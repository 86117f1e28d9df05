/*
 * Receives OperationSeqResultData when an operation-sequence sync completes; it declares no
 * failure method.
 */
package com.tencent.portfolio.mygroups.request.callback;

import com.tencent.portfolio.mygroups.data.OperationSeqResultData;

public interface ISyncOperationSeqCallBack
{
    void onSyncOperationSeqComplete(OperationSeqResultData operationSeqResultData);
}
