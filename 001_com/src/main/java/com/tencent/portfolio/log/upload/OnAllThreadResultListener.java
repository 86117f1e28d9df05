package com.tencent.portfolio.log.upload;

/**
 * Called once for each thread result, and again when all threads have finished (or the wait for
 * them was interrupted).
 */
public interface OnAllThreadResultListener {
    void onAllThreadsSuccess();

    void onAllThreadsFailed();

    void onThreadResult();
}
