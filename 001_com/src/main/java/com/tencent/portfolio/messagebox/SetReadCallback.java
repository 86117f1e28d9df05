/*
 * Receives step-count progress and an untyped result from a set-read request.
 */
package com.tencent.portfolio.messagebox;

public interface SetReadCallback {
    void onReadProgress(int progressStep, int totalStep);

    void onReadResult(Object result);
}
