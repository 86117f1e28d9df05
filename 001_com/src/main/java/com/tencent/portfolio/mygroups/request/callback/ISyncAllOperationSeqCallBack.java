/*
 * Signals, with no data, that syncing all operation sequences finished, or reports errCode and seq
 * on failure.
 */
package com.tencent.portfolio.mygroups.request.callback;

public interface ISyncAllOperationSeqCallBack
{
    void onSyncAllOperationSeqComplete();
    void onSyncAllOperationSeqFailed(int errCode, int seq);
}
