// Stand-in for the tangram ad SDK's manager (com.tencent.ad.tangram.AdManager): holds the context and the adapters
// the host app installs; without a log adapter the SDK logs to android.util.Log.
package com.tencent.ad.tangram;

import android.content.Context;

import com.tencent.ad.tangram.adapter.AdBrowserAdapter;
import com.tencent.ad.tangram.adapter.AdLogAdapter;

import java.lang.ref.WeakReference;

public enum AdManager {
    INSTANCE;

    private volatile AdLogAdapter logAdapter;
    private volatile WeakReference<Context> context;
    private volatile WeakReference<AdBrowserAdapter> browserAdapter;

    public void initialize(WeakReference<Context> context) {
        this.context = context;
    }

    public Context getContext() {
        return context != null ? context.get() : null;
    }

    /** The host's page for landing pages; the SDK keeps it weakly. */
    public void setBrowserAdapter(WeakReference<AdBrowserAdapter> adapter) {
        browserAdapter = adapter;
    }

    public AdBrowserAdapter getBrowserAdapter() {
        return browserAdapter != null ? browserAdapter.get() : null;
    }

    public AdLogAdapter getLogAdapter() {
        return logAdapter;
    }

    public void setLogAdapter(AdLogAdapter adapter) {
        logAdapter = adapter;
    }
}
