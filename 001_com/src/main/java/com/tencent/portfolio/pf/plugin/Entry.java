/*
 * Plugin entry point: create records the plugin context, publishes its application context to
 * JarConfig, and returns a Plugin built on the given class loader as the binder.
 */
package com.tencent.portfolio.pf.plugin;

import android.content.Context;
import android.os.IBinder;

import com.tencent.foundation.JarConfig;
import com.tencent.portfolio.about.Plugin;

public class Entry {
    private static Context sContext;

    /**
     * context must be non-null, since getApplicationContext is called on it.
     */
    public static IBinder create(final Context context, final ClassLoader cl) {
        sContext = context;
        JarConfig.sApplicationContext = sContext.getApplicationContext();
        return new Plugin(cl);
    }

    /**
     * Returns null until create has run.
     */
    public static Context getPluginContext() {
        return sContext;
    }
}
