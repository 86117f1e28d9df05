/*
 * Static facade over a single PluginManager and the entry point that host code such as
 * MainActivity uses to query plugin services, contexts, resources and package info, and to start
 * or load plugin components. init must run before anything else, because it stores the manager and
 * hands the same instance to ActivityCallback. The query and load methods dereference the manager
 * directly and throw NullPointerException if init has not run, while both startActivity overloads
 * return false instead.
 */
package com.tencent.portfolio.pf.i;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.IBinder;

import com.tencent.portfolio.pf.loader.PluginManager;

public class TPPlugin {
    /**
     * Public and mutable, but init is the path that also keeps ActivityCallback in step. Assigning
     * this field directly leaves the lifecycle relay on its old manager or on null.
     */
    public static PluginManager sPluginManager;

    public static void init(PluginManager pluginManager) {
        TPPlugin.sPluginManager = pluginManager;
        ActivityCallback.init(pluginManager);
    }

    public static IBinder query(String pluginName, String serviceName) {
        return TPPlugin.sPluginManager.query(pluginName, serviceName);
    }

    public static IBinder query(String pluginName, String serviceName, int timeoutMillis) {
        return TPPlugin.sPluginManager.query(pluginName, serviceName, timeoutMillis);
    }

    public static Context queryPluginContext(String pluginName) {
        return TPPlugin.sPluginManager.queryPluginContext(pluginName);
    }

    public static Resources queryPluginResouces(String pluginName) {
        return TPPlugin.sPluginManager.queryPluginResouces(pluginName);
    }

    public static PackageInfo queryPluginPackageInfo(String pluginName) {
        return TPPlugin.sPluginManager.queryPluginPackageInfo(pluginName);
    }

    public static boolean startActivity(Context context, Intent intent, String pluginName, String className, int timeoutMillis) {
        // The && short-circuits, so a null manager yields false without being called; otherwise
        // the manager's own result is returned.
        boolean started = TPPlugin.sPluginManager != null && TPPlugin.sPluginManager.startActivity(context, intent, pluginName, className, timeoutMillis) ? true : false;
        return started;
    }

    /**
     * Same as the overload above, but passes checkRegister through to the manager unchanged.
     */
    public static boolean startActivity(Context context, Intent intent, String pluginName, String className, int timeoutMillis, boolean checkRegister) {
        boolean started = TPPlugin.sPluginManager != null && TPPlugin.sPluginManager.startActivity(context, intent, pluginName, className, timeoutMillis, checkRegister) ? true : false;
        return started;
    }

    public static ComponentName loadPluginActivity(Intent intent, String pluginName, String className, int timeoutMillis) {
        return TPPlugin.sPluginManager.loadPluginActivity(intent, pluginName, className, timeoutMillis);
    }

    public static ComponentName loadPluginService(String pluginName, String className, int timeoutMillis) {
        return TPPlugin.sPluginManager.loadPluginService(pluginName, className, timeoutMillis);
    }

    public static Uri loadPluginProvider(String pluginName, String className, int timeoutMillis) {
        return TPPlugin.sPluginManager.loadPluginProvider(pluginName, className, timeoutMillis);
    }
}
