// Stand-in for the ads SDK's remote-configuration interface (com.tencent.adcore.common.configservice.ConfigService),
// written from ConfigServiceImpl and its callers.
package com.tencent.adcore.common.configservice;

import org.w3c.dom.Document;

import java.util.ArrayList;

public interface ConfigService {
    void addYingGuangErrorListener(ErrorListener listener);

    boolean getBoolean(String path, boolean defaultValue);

    int getInt(String path, int defaultValue);

    long getLong(String path, long defaultValue);

    double getDouble(String path, double defaultValue);

    String getString(String path, String defaultValue);

    String getVersion();

    long getLastUpdateTime();

    ArrayList<String> getStringList(String path);

    Document dump();

    void refresh(String url);

    void addListener(ConfigChangeListener listener);

    void removeListener(ConfigChangeListener listener);

    /** Told when fetching or applying the configuration fails. */
    interface ErrorListener {
        void onError(String soid, int code);

        void onException(Throwable throwable, String msg);
    }
}
