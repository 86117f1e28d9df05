package com.tencent.portfolio.pf.svcmgr;

import android.os.IBinder;
import android.text.TextUtils;

import com.tencent.portfolio.pf.i.TPPlugin;

import java.util.HashMap;

/**
 * The channel of the service process: the host services added by name, and the plugins'
 * services, looked up through the plugin manager and counted per plugin service while processes
 * hold them.
 */
public class ServiceChannelImpl extends IServiceChannel.Stub {
    public static final ServiceChannelImpl instance = new ServiceChannelImpl();

    private final HashMap<String, IBinder> mServices = new HashMap<>();
    private final HashMap<String, Integer> mPluginServiceRefs = new HashMap<>();

    private static String key(String name, String plugin) {
        return plugin + ":" + name;
    }

    /** a host service others fetch by name */
    public void addService(String name, IBinder service) {
        synchronized (mServices) {
            mServices.put(name, service);
        }
    }

    @Override
    public IBinder fetchService(String name) {
        synchronized (mServices) {
            return mServices.get(name);
        }
    }

    @Override
    public IBinder fetchPluginService(String name, String plugin, IBinder client) {
        if (TextUtils.isEmpty(plugin) || TPPlugin.sPluginManager == null) {
            return null;
        }
        IBinder service = TPPlugin.sPluginManager.query(plugin, name);
        if (service != null) {
            synchronized (mPluginServiceRefs) {
                Integer refs = mPluginServiceRefs.get(key(name, plugin));
                mPluginServiceRefs.put(key(name, plugin), refs == null ? 1 : refs + 1);
            }
        }
        return service;
    }

    @Override
    public void notifyService(String name, String plugin) {
        synchronized (mPluginServiceRefs) {
            Integer refs = mPluginServiceRefs.get(key(name, plugin));
            if (refs == null || refs <= 1) {
                mPluginServiceRefs.remove(key(name, plugin));
            } else {
                mPluginServiceRefs.put(key(name, plugin), refs - 1);
            }
        }
    }

    /** how many references processes hold to the plugin's service */
    public int getServiceRefCount(String name, String plugin) {
        synchronized (mPluginServiceRefs) {
            Integer refs = mPluginServiceRefs.get(key(name, plugin));
            return refs == null ? 0 : refs;
        }
    }
}
