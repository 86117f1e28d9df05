package com.tencent.portfolio.graphics.pankou;

/**
 * Notifies a host when a big-deal refresh finishes; data is the result that was loaded.
 */
public interface FenJiaDaDanRefreshResultCallback {
    void onRefreshComplete(Object data);
    void onRefreshFailed();
}
