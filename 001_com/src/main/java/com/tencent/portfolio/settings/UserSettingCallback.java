/*
 * Callback run when a user setting changes; no details are passed.
 */
package com.tencent.portfolio.settings;

public interface UserSettingCallback {
    void onSettingChanged();
}
