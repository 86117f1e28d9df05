/*
 * Plugin entry point for this module. The constructor stores the class loader it receives in a
 * static field and initializes PluginFramework with it, and query returns null for every name.
 */
package com.tencent.portfolio.about;

import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.portfolio.pf.i.PluginFramework;
import com.tencent.portfolio.pf.loader.IPlugin;

public class Plugin extends IPlugin.Stub {
    public static ClassLoader sMainClassLoader;

    public Plugin(ClassLoader classLoader) {
        sMainClassLoader = classLoader;
        PluginFramework.init(classLoader);
    }

    @Override
    public IBinder query(String name) throws RemoteException {
        return null;
    }
}
