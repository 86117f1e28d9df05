/*
 * Contract of the plugin manager used by the app: installing and saving plugins, starting and
 * stopping their services, launching their activities, and looking up their modules, binders,
 * contexts, resources and package info by plugin name.
 */
package com.tencent.portfolio.pf.i;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.IBinder;

import com.tencent.portfolio.pf.loader.PluginInfo;
import com.tencent.portfolio.pf.update.data.PluginMetaData;

import java.util.List;

/**
 * The plugin manager's calls for the app: installing plugins, starting their components and
 * looking up their binders, modules, contexts and resources.
 */
public interface IPluginManager {
    boolean isPluginLoaded(String path);

    /**
     * MP.installPlugin returns this result unchanged, so a null here reaches the app as a failed
     * install.
     */
    PluginInfo installPlugin(String path, PluginMetaData metaData);

    void savePlugin(PluginInfo pi);

    void startPluginService(String targetProcessName, Intent serviceIntent);

    boolean isPluginRunning(String targetProcessName);

    void stopPluginService(String targetPlugin, Intent serviceIntent);

    boolean startActivity(Context context, Intent intent, String pluginName, String activity, int processIndex);

    /**
     * Three overloads of query: this one returns a module by its interface class, the next two
     * return a binder by service name, the last for a given process index.
     */
    IModule query(String pluginName, Class<? extends IModule> moduleClass);

    IBinder query(String pluginName, String serviceName);

    IBinder query(String pluginName, String serviceName, int processIndex);

    Context queryPluginContext(String pluginName);

    Resources queryPluginResouces(String pluginName);

    PackageInfo queryPluginPackageInfo(String pluginName);

    List<PluginInfo> getPlugins();

    ComponentName loadPluginActivity(Intent intent, String pluginName, String activity, int processIndex);

    ComponentName loadPluginService(String pluginName, String service, int processIndex);

    Uri loadPluginProvider(String pluginName, String provider, int processIndex);
}
