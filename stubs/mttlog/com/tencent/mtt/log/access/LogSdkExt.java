// Stand-in for the mtt.log SDK's LogSdkExt (plugin registry, host state, plugin executor, settings); written from the callers.
package com.tencent.mtt.log.access;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds a static plugin registry keyed by id, a host-state listener that forwards each state
 * change to its child listeners over a snapshot copy, a single-thread executor, and settings kept
 * in SharedPreferences when AppInfo has a context, otherwise in an in-memory map.
 */
public final class LogSdkExt {

    private static volatile boolean sSdkLogEnabled;
    private static final SparseArray<LogInterfaces.ITeslyPlugin> sPlugins = new SparseArray<>();
    private static final HostStateListener sHostStateListener = new HostStateListener();
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    private static final SettingPreference sPreference = new SettingPreference();

    private LogSdkExt() {
    }

    public static void enableSdkLog(boolean enable) {
        sSdkLogEnabled = enable;
    }

    public static void addPlugin(int id, LogInterfaces.ITeslyPlugin plugin) {
        synchronized (sPlugins) {
            sPlugins.put(id, plugin);
        }
    }

    public static LogInterfaces.IHostStateListener getHostStateListener() {
        return sHostStateListener;
    }

    public static Executor getPluginTaskExecutor() {
        return sExecutor;
    }

    /** Settings of the plugins, kept in SharedPreferences once a context is known (else in memory). */
    public static SettingPreference getSharedPreference() {
        return sPreference;
    }

    public static void printReservedLog(String tag, String subTag, String msg) {
        if (sSdkLogEnabled) {
            Log.i(tag, subTag + " " + msg);
        }
    }

    public static void printUserAction(String action, String detail) {
        Log.i("UserAction", action + ": " + detail);
    }

    static class HostStateListener implements LogInterfaces.IHostStateListener {

        private final List<LogInterfaces.IHostStateListener> mChildren = new ArrayList<>();

        @Override
        public void onHostStateChange(int state) {
            List<LogInterfaces.IHostStateListener> children;
            synchronized (mChildren) {
                children = new ArrayList<>(mChildren);
            }
            for (LogInterfaces.IHostStateListener child : children) {
                child.onHostStateChange(state);
            }
        }

        @Override
        public void addChildListener(LogInterfaces.IHostStateListener listener) {
            synchronized (mChildren) {
                if (listener != null && !mChildren.contains(listener)) {
                    mChildren.add(listener);
                }
            }
        }

        @Override
        public void removeChildListener(LogInterfaces.IHostStateListener listener) {
            synchronized (mChildren) {
                mChildren.remove(listener);
            }
        }
    }

    public static class SettingPreference {

        private static final String NAME = "log_sdk_settings";
        private final android.util.ArrayMap<String, Object> mMemory = new android.util.ArrayMap<>();

        private SharedPreferences prefs() {
            Context context = com.tencent.mtt.log.internal.AppInfo.INSTANCE.getContext();
            return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }

        public synchronized boolean getSettingBoolean(String key, boolean defValue) {
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                return prefs.getBoolean(key, defValue);
            }
            Object value = mMemory.get(key);
            return value instanceof Boolean ? (Boolean) value : defValue;
        }

        public synchronized void setSettingBoolean(String key, boolean value) {
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                prefs.edit().putBoolean(key, value).apply();
            } else {
                mMemory.put(key, value);
            }
        }

        public synchronized String getSettingString(String key, String defValue) {
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                return prefs.getString(key, defValue);
            }
            Object value = mMemory.get(key);
            return value instanceof String ? (String) value : defValue;
        }

        public synchronized void setSettingString(String key, String value) {
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                prefs.edit().putString(key, value).apply();
            } else {
                mMemory.put(key, value);
            }
        }
    }
}
