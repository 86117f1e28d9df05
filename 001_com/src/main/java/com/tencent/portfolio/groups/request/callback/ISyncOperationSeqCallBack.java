/*
 * Delivers an OperationSeqResultData on completion; no failure method is declared, so errors are
 * not reported through it.
 */
package com.tencent.portfolio.groups.request.callback;

import com.tencent.portfolio.groups.data.OperationSeqResultData;

public interface ISyncOperationSeqCallBack {
    void onSyncOperationSeqComplete(OperationSeqResultData operationSeqResultData);
}
