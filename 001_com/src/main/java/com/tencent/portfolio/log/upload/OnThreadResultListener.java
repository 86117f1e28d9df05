package com.tencent.portfolio.log.upload;

/**
 * Called with no arguments when a single thread's upload succeeds.
 */
public interface OnThreadResultListener {
    void onThreadSuccess();
}
