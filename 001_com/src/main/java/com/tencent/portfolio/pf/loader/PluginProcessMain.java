/*
 * Tracks each plugin-running process in a lock-guarded map from process index to a record.
 * allocProcess reserves a record for a plugin before its process starts, in state ALLOCATED.
 * attachProcess then fills in the pid, name and client and marks it RUNNING, and a death link on
 * the client binder removes the record. The activity, service and binder callbacks find records by
 * pid, so they only land once attach has set it. The probe and send methods hand out only records
 * whose client is set.
 */
package com.tencent.portfolio.pf.loader;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The host's registry of the processes that run plugins: the UI process (index -1) and the two
 * loader processes (0 and 1), which plugin each runs, its client binder, and the activities and
 * services it reports; also the binders shared by name between processes.
 */
public class PluginProcessMain {
    private static final String TAG = "PluginProcessMain";

    /** no process for the index */
    static final int STATE_NONE = 0;
    /** allocated to a plugin, not yet attached */
    static final int STATE_ALLOCATED = 1;
    /** attached: its client is known */
    static final int STATE_RUNNING = 2;

    static final HashMap<String, IBinder> sBinders = new HashMap<>();

    /**
     * Captured once when the class initializes, so every attachProcess in this host's lifetime
     * returns the same string.
     */
    private static final long sStartTime = System.currentTimeMillis();
    /**
     * Keys are -1, 0 and 1. The map is also the lock for every field of every record, which byPid
     * and clientOf rely on their callers holding.
     */
    private static final HashMap<Integer, ProcessRecord> sProcesses = new HashMap<>();

    private static class ProcessRecord {
        final int index;
        String plugin;
        String name;
        int pid;
        IBinder binder;
        IPluginClient client;
        /**
         * Nothing moves a record back from RUNNING; a dead or failed process has its record
         * removed instead.
         */
        int state = STATE_ALLOCATED;
        final HashMap<String, String> activities = new HashMap<>();
        final HashSet<String> services = new HashSet<>();
        /**
         * A list, so the same binder may be added twice, and unregPluginBinder removes one
         * occurrence per call.
         */
        final List<IBinder> pluginBinders = new ArrayList<>();

        ProcessRecord(int index, String plugin) {
            this.index = index;
            this.plugin = plugin;
        }
    }

    /** the host: the PluginManager of this process */
    static IPluginHost getPluginHost() {
        return PluginManager.sInstance;
    }

    static long getStartTime() {
        return sStartTime;
    }

    /**
     * allocProcess: the process index for a plugin: -1 stays the UI process; a loader index
     * already running the plugin, else the asked one if free, else any free loader index;
     * Integer.MIN_VALUE when all are taken by other plugins.
     */
    static int allocProcess(String plugin, int processIndex) {
        // No record is made for the UI process here; only attachProcess creates the record for -1.
        if (processIndex == -1) {
            return -1;
        }
        synchronized (sProcesses) {
            // A plugin already placed keeps its process: with "a" on index 1, allocProcess("a", 0)
            // returns 1. The index >= 0 test stops the UI record from matching.
            for (ProcessRecord r : sProcesses.values()) {
                if (r.index >= 0 && TextUtils.equals(r.plugin, plugin)) {
                    return r.index;
                }
            }
            if (PluginManager.isValidProcessIndex(processIndex) && !sProcesses.containsKey(processIndex)) {
                sProcesses.put(processIndex, new ProcessRecord(processIndex, plugin));
                return processIndex;
            }
            // Fallback over the two loader indexes: if "b" holds 0 and 0 is asked, 1 is taken;
            // with both held by other plugins the method falls through to MIN_VALUE.
            for (int i = 0; i < 2; i++) {
                if (!sProcesses.containsKey(i)) {
                    sProcesses.put(i, new ProcessRecord(i, plugin));
                    return i;
                }
            }
        }
        return Integer.MIN_VALUE;
    }

    /** attachProcess: a started process hands in its client; the host's start time is the answer */
    static String attachProcess(int pid, String processName, int processIndex, IBinder binder, IPluginClient client,
                                String data) {
        final ProcessRecord r;
        synchronized (sProcesses) {
            ProcessRecord old = sProcesses.get(processIndex);
            // Attaching an index that was never allocated makes a record with a null plugin; an
            // allocated record keeps its plugin.
            r = old != null ? old : new ProcessRecord(processIndex, null);
            r.pid = pid;
            r.name = processName;
            r.binder = binder;
            r.client = client;
            r.state = STATE_RUNNING;
            sProcesses.put(processIndex, r);
        }
        try {
            // Registered outside the lock because it is a call on the binder. The identity check
            // keeps a late death notice from removing a newer record that a re-attach put under
            // the same index.
            binder.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    synchronized (sProcesses) {
                        if (sProcesses.get(r.index) == r) {
                            sProcesses.remove(r.index);
                        }
                    }
                }
            }, 0);
        } catch (RemoteException e) {
            Log.e(TAG, "attach: process already gone: " + processName);
            // A RemoteException here means the binder is already dead, so the record is dropped
            // and null tells the caller the attach failed rather than giving the start time.
            synchronized (sProcesses) {
                sProcesses.remove(processIndex);
            }
            return null;
        }
        Log.d(TAG, "attach: pid=" + pid + " name=" + processName + " index=" + processIndex + " data=" + data);
        return String.valueOf(sStartTime);
    }

    private static IPluginClient clientOf(ProcessRecord r, PluginBinderInfo info) {
        // A dead binder gives null even though the record is still in the map, so callers can get
        // null before the death notice has removed it.
        if (r == null || r.client == null || r.binder == null || !r.binder.isBinderAlive()) {
            return null;
        }
        if (info != null) {
            info.pid = r.pid;
            info.index = r.index;
        }
        return r.client;
    }

    /** the client of the running process for the index (any index: the one running the plugin) */
    static IPluginClient probeClient(String plugin, int processIndex, PluginBinderInfo info) {
        synchronized (sProcesses) {
            // With an explicit index the plugin name is ignored. Otherwise the first record whose
            // plugin matches wins, in HashMap order, including the UI record when its plugin
            // matches.
            if (processIndex == -1 || PluginManager.isValidProcessIndex(processIndex)) {
                return clientOf(sProcesses.get(processIndex), info);
            }
            for (ProcessRecord r : sProcesses.values()) {
                if (TextUtils.equals(r.plugin, plugin)) {
                    return clientOf(r, info);
                }
            }
        }
        return null;
    }

    static IPluginClient probeClientByPid(int pid, PluginBinderInfo info) {
        synchronized (sProcesses) {
            for (ProcessRecord r : sProcesses.values()) {
                if (r.pid == pid) {
                    return clientOf(r, info);
                }
            }
        }
        return null;
    }

    static int getProcessState(int processIndex) {
        synchronized (sProcesses) {
            ProcessRecord r = sProcesses.get(processIndex);
            return r == null ? STATE_NONE : r.state;
        }
    }

    /**
     * Caller must hold sProcesses; returns the first record with that pid, in map order.
     */
    private static ProcessRecord byPid(int pid) {
        for (ProcessRecord r : sProcesses.values()) {
            if (r.pid == pid) {
                return r;
            }
        }
        return null;
    }

    static void onActivityCreated(int pid, int index, String plugin, String activity, String container) {
        synchronized (sProcesses) {
            ProcessRecord r = byPid(pid);
            if (r != null) {
                // Keyed by container, so a second activity reported for the same container
                // replaces the first.
                r.activities.put(container, activity);
            }
        }
    }

    static void onActivityDestroyed(int pid, int index, String plugin, String activity, String container) {
        synchronized (sProcesses) {
            ProcessRecord r = byPid(pid);
            if (r != null) {
                r.activities.remove(container);
            }
        }
    }

    static void onServiceCreated(int pid, int index, String plugin, String service) {
        synchronized (sProcesses) {
            ProcessRecord r = byPid(pid);
            if (r != null) {
                r.services.add(service);
            }
        }
    }

    static void onServiceDestroyed(int pid, int index, String plugin, String service) {
        synchronized (sProcesses) {
            ProcessRecord r = byPid(pid);
            if (r != null) {
                r.services.remove(service);
            }
        }
    }

    static void regPluginBinder(int pid, IBinder binder) {
        synchronized (sProcesses) {
            ProcessRecord r = byPid(pid);
            if (r != null) {
                r.pluginBinders.add(binder);
            }
        }
    }

    static void unregPluginBinder(int pid, IBinder binder) {
        synchronized (sProcesses) {
            ProcessRecord r = byPid(pid);
            if (r != null) {
                r.pluginBinders.remove(binder);
            }
        }
    }

    /** the running processes named so; an empty name is every process */
    private static List<IPluginClient> clients(String processName, String plugin) {
        List<IPluginClient> clients = new ArrayList<>();
        synchronized (sProcesses) {
            for (ProcessRecord r : sProcesses.values()) {
                // When plugin is given the process name is ignored, and "ui" also matches the
                // index -1 record. With no plugin, a null or empty name matches every record.
                boolean match = plugin != null ? TextUtils.equals(r.plugin, plugin) || ("ui".equals(plugin) && r.index == -1)
                        : TextUtils.isEmpty(processName) || TextUtils.equals(r.name, processName);
                // Unlike clientOf, there is no liveness check here, so a dead client can still be
                // returned until its death notice removes the record.
                if (match && r.state == STATE_RUNNING && r.client != null) {
                    clients.add(r.client);
                }
            }
        }
        return clients;
    }

    static void sendIntentToProcess(String processName, Intent intent) {
        // The clients are collected first and called outside the lock; a RemoteException from one
        // is logged and the rest still get the intent.
        for (IPluginClient client : clients(processName, null)) {
            try {
                client.handleIntent(intent);
            } catch (RemoteException e) {
                Log.e(TAG, "send intent to process " + processName + ": " + e.getMessage());
            }
        }
    }

    /** to the process running the plugin; "ui" is the UI process */
    static void sendIntentToPlugin(String plugin, Intent intent) {
        for (IPluginClient client : clients(null, plugin)) {
            try {
                client.handleIntent(intent);
            } catch (RemoteException e) {
                Log.e(TAG, "send intent to plugin " + plugin + ": " + e.getMessage());
            }
        }
    }

    static boolean isProcessAlive(String processName) {
        // An empty or null name always gives false here, even though clients() treats it as every
        // process.
        return !clients(processName, null).isEmpty() && !TextUtils.isEmpty(processName);
    }
}
