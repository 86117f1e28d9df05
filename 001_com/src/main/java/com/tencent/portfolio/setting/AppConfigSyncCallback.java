/*
 * Callback pair reporting whether an app configuration sync failed or succeeded.
 */
package com.tencent.portfolio.setting;

public interface AppConfigSyncCallback {
    void onFailed();

    void onSuccess();
}
