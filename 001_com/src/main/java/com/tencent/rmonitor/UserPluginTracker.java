/*
 * Keeps one process-wide set of plugin names that callers ask to track, adding or removing names
 * in batches and answering membership checks. The instance is created on the first getInstance
 * call under a class lock. The set is backed by a ConcurrentHashMap, so updates and lookups from
 * different threads need no extra locking. getExpectedPlugins hands out a copy, so callers can
 * iterate it while the shared set keeps changing.
 */
package com.tencent.rmonitor;

import com.tencent.rmonitor.common.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 记录上层业务开启的插件
 */
public class UserPluginTracker {

    private static UserPluginTracker instance;

    protected final Set<String> expectedPlugins = Collections.newSetFromMap(
            new ConcurrentHashMap<String, Boolean>());

    private UserPluginTracker() {
    }

    public static UserPluginTracker getInstance() {
        if (instance == null) {
            synchronized (UserPluginTracker.class) {
                if (instance == null) {
                    instance = new UserPluginTracker();
                }
            }
        }
        return instance;
    }

    /**
     * A null or empty list returns at once, with no log line and no change to the set.
     */
    public void trackExpectedPlugins(List<String> pluginList, boolean isTrackPlugins) {
        if (pluginList == null || pluginList.isEmpty()) {
            return;
        }

        // Any error is logged and swallowed. A null name in an appended list makes the concurrent
        // set throw; names before it in the list stay added.
        try {
            Logger.INSTANCE.i("RMonitor_plugins",
                    String.format("trackExpectedPlugin, %s: %s, current: %s",
                            isTrackPlugins ? "append" : "remove",
                            pluginList,
                            expectedPlugins));
            if (isTrackPlugins) {
                expectedPlugins.addAll(pluginList);
            } else {
                expectedPlugins.removeAll(pluginList);
            }
        } catch (Throwable e) {
            Logger.INSTANCE.d("RMonitor_plugins", "trackExpectedPlugin error: " + e.getMessage());
        }
    }

    public boolean isExpectedPlugin(String pluginName) {
        return expectedPlugins.contains(pluginName);
    }

    public void clearExpectedPlugins() {
        expectedPlugins.clear();
        Logger.INSTANCE.i("RMonitor_plugins", "abolish");
    }

    public List<String> getExpectedPlugins() {
        return new ArrayList<>(expectedPlugins);
    }

}
