package com.tencent.portfolio.log.upload;

/**
 * Called once for each thread result, and again when all threads have finished.
 */
public interface OnAllThreadResultListener {
    void onAllThreadsFinished();

    void onThreadResult();
}
