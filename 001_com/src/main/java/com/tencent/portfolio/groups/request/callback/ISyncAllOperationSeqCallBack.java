/*
 * Signals that the whole sync finished, with no payload, or that it failed with error and
 * sub-error codes.
 */
package com.tencent.portfolio.groups.request.callback;

public interface ISyncAllOperationSeqCallBack {
    void onSyncOperationSeqAllCompleted();

    void onSyncOperationSeqAllFailed(int errorCode, int subErrorCode);
}
