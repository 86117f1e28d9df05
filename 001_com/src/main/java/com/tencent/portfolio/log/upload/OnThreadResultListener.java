package com.tencent.portfolio.log.upload;

/**
 * Called with no arguments when a single thread produces a result.
 */
public interface OnThreadResultListener {
    void onThreadResult();
}
