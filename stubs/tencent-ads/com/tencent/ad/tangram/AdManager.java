// Stand-in for the tangram ad SDK's manager (com.tencent.ad.tangram.AdManager): holds the adapters the host app
// installs; without a log adapter the SDK logs to android.util.Log.
package com.tencent.ad.tangram;

import com.tencent.ad.tangram.adapter.AdLogAdapter;

public enum AdManager {
    INSTANCE;

    private volatile AdLogAdapter logAdapter;

    public AdLogAdapter getLogAdapter() {
        return logAdapter;
    }

    public void setLogAdapter(AdLogAdapter adapter) {
        logAdapter = adapter;
    }
}
