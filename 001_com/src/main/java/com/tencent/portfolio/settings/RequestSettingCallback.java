/*
 * Callback interface for setting requests: success and failure for a value set under one key or
 * several keys, and for a get request.
 */
package com.tencent.portfolio.settings;

public interface RequestSettingCallback {
    void requestSetSuccess(String key, int value);
    void requestSetSuccess(String[] keys, int value);
    void requestGetSuccess();
    void requestSetFail(String key, int value);
    void requestSetFail(String[] keys, int value);
    void requestGetFail();
}
