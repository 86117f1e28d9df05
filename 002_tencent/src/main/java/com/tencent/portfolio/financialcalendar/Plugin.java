/*
 * A plugin entry point. The constructor stores the given class loader in a shared static field and
 * installs plugin hooks with it. query returns a new SkinManagerBinder for the
 * "skin_manager_binder" token and null for any other token.
 */
package com.tencent.portfolio.financialcalendar;

import android.os.IBinder;

import com.tencent.portfolio.a.SkinManagerBinder;
import com.tencent.portfolio.pf.pluginhooks.PluginHookInstaller;
import com.tencent.portfolio.pf.loader.IPlugin;

public class Plugin extends IPlugin.Stub {

    public static ClassLoader sMainClassLoader;

    public static final String sSkinMgrBinder = "skin_manager_binder";

    public Plugin(ClassLoader classLoader) {
        // The field is static, so each construction overwrites the loader seen by all users of the
        // class.
        this.sMainClassLoader = classLoader;
        PluginHookInstaller.install(classLoader);
    }

    @Override
    public IBinder query(String token) {
        IBinder binder = null;
        if (sSkinMgrBinder.equals(token)) {
            binder = new SkinManagerBinder();
        }

        return binder;
    }
}
