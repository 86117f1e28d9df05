package com.tencent.portfolio.graphics.pankou;

/**
 * Notifies a host when a big-deal refresh finishes.
 */
public interface FenJiaDaDanRefreshResultCallback {
    void onRefreshComplete();
    void onRefreshFailed();
}
