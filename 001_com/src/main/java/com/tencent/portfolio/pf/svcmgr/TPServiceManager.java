/*
 * Resolves IBinder handles for named services, and for services that plugins provide, through a
 * service channel, and caches them by soft reference. getBinder and getPluginBinder both look in
 * the cache through cachedBinder, which drops dead entries, and on a miss ask the channel from
 * getServiceChannel. The channel is reused while its binder answers. In the service process the
 * in-process ServiceChannelImpl instance is used. Elsewhere the channel binder is read from a
 * cursor returned by a content provider query on getChannelUri. RemoteExceptions are swallowed, so
 * callers see null instead of an error.
 */
package com.tencent.portfolio.pf.svcmgr;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.portfolio.pf.ipc.IPC;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class TPServiceManager {
    private static final String TAG = TPServiceManager.class.getSimpleName();
    /**
     * A single Binder created once per process and handed to the channel with every plugin service
     * fetch.
     */
    private static final IBinder localBinder = new Binder();
    private static Uri channelUri = null;
    private static IServiceChannel serviceChannel;
    /**
     * Keys are the bare service name for plain services and "plugin:svcName" for plugin services.
     * Soft references let the GC clear entries under memory pressure, and a cleared entry reads as
     * a cache miss.
     */
    private static Map<String, SoftReference<IBinder>> binderCache = Collections.synchronizedMap(new HashMap<String, SoftReference<IBinder>>());

    /**
     * 获取一个非插件服务
     */
    public static IBinder getBinder(Context context, String svcName) {
        IBinder binder = cachedBinder(svcName);
        if (binder != null) {
            return binder;
        }

        final IServiceChannel chan = getServiceChannel(context);
        if (chan == null)
            return null;
        try {
            binder = chan.fetchService(svcName);
            if (binder != null) {
                // The wrapped binder, not the raw one, is what gets cached and returned, so later
                // cache hits also get the wrapper.
                binder = ServiceWrapper.wrap(context, svcName, binder);
                binderCache.put(svcName, new SoftReference<IBinder>(binder));
            }
        } catch (RemoteException e) {
        }

        return binder;
    }

    /**
     * A cached binder is reused only while its process is alive and answers a ping; otherwise the
     * entry is removed and null is returned, so the caller fetches it again.
     */
    private static IBinder cachedBinder(String key) {
        SoftReference<IBinder> ref = binderCache.get(key);
        IBinder binder = ref != null ? ref.get() : null;
        if (binder != null && !(binder.isBinderAlive() && binder.pingBinder())) {
            binderCache.remove(key);
            binder = null;
        }
        return binder;
    }

    /**
     * 获取一个插件服务
     */
    public static IBinder getPluginBinder(Context context, String svcName, String plugin) {
        // The cache is checked under a key built from the plugin and service names. A binder from
        // fetchPluginService is registered with PluginSvcRefMgr and put into binderCache here.
        final String key = plugin + ":" + svcName;
        IBinder binder = cachedBinder(key);
        if (binder == null) {
            final IServiceChannel chan = getServiceChannel(context);
            if (chan == null)
                return null;
            try {
                binder = chan.fetchPluginService(svcName, plugin, localBinder);
                PluginSvcRefMgr.addServiceRef(context, svcName, plugin, binder);
                if (binder != null) {
                    binderCache.put(key, new SoftReference<IBinder>(binder));
                }
            } catch (RemoteException e) {
            }
        }
        return binder;
    }

    /**
     * 获取与服务通信的Channel
     */
    static IServiceChannel getServiceChannel(Context context) {
        // A cached channel is reused only while its binder is alive and answers a ping; otherwise
        // it is looked up again.
        if (serviceChannel != null && serviceChannel.asBinder().isBinderAlive() && serviceChannel.asBinder().pingBinder())
            return serviceChannel;
        Cursor cursor = null;

        // In the service process the static serviceChannel field is never assigned; the in-process
        // instance is returned on every call.
        if (IPC.isServiceProcess()) {
            return ServiceChannelImpl.instance;
        }

        // Outside the service process a null context means no provider can be queried, so the
        // result is null.
        if (context == null)
            return null;
        try {
            cursor = context.getContentResolver().query(getChannelUri(), null, null, null, null);
            final IServiceChannel chan = IServiceChannel.Stub.asInterface(ServiceChannelCursor.readBinder(cursor));
            // Stored so later calls skip the provider query while this channel stays alive; on any
            // exception the previous value is left untouched and null is returned.
            serviceChannel = chan;
            return chan;
        } catch (Exception e) {
            return null;
        } finally {
            // The cursor is closed on every path, and a failing close is ignored.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Parsed lazily on first use and then reused.
     */
    static Uri getChannelUri() {
        if (channelUri == null) {
            channelUri = Uri.parse("content://com.tencent.portfolio.svcmgr/severchannel");
        }
        return channelUri;
    }

    /**
     * Forwards the notification to the channel; with no channel, or on a RemoteException, it
     * silently does nothing.
     */
    static void notifyService(Context context, String svcName, String plugin) {
        final IServiceChannel chan = getServiceChannel(context);
        if (chan != null) {
            try {
                chan.notifyService(svcName, plugin);
            } catch (RemoteException e) {
            }
        }
    }
}
