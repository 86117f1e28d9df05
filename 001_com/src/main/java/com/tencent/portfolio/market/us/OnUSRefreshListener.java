/*
 * Callback pair announcing when a US market refresh starts and finishes.
 */
package com.tencent.portfolio.market.us;

public interface OnUSRefreshListener {
    void onRefreshStarted();
    void onRefreshFinished();
}
