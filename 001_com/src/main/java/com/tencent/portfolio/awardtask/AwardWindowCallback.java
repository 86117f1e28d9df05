/*
 * Receives the three outcomes of an award window: closed, confirmed, or failed to load.
 */
package com.tencent.portfolio.awardtask;

public interface AwardWindowCallback {
    void onAwardClosed();

    void onAwardConfirmed();

    void onAwardLoadFailed();
}
