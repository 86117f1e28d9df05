/*
 * Callback contract for code that must react after configuration values change.
 */
package com.tencent.adcore.common.configservice;

public interface ConfigChangeListener {

    void onConfigChange();
}
