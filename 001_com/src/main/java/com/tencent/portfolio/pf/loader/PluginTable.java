package com.tencent.portfolio.pf.loader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The installed plugins of this process by name; callers that walk sPluginMap lock it.
 */
public class PluginTable {

    public static final HashMap<String, PluginInfo> sPluginMap = new HashMap<>();

    /** Keeps the entry already listed under the name. */
    public static void addPluginInfo(PluginInfo info) {
        synchronized (sPluginMap) {
            if (!sPluginMap.containsKey(info.mPluginName)) {
                sPluginMap.put(info.mPluginName, info);
            }
        }
    }

    public static void replacePluginInfo(PluginInfo info) {
        synchronized (sPluginMap) {
            sPluginMap.put(info.mPluginName, info);
        }
    }

    public static PluginInfo getPluginInfo(String pluginName) {
        synchronized (sPluginMap) {
            return sPluginMap.get(pluginName);
        }
    }

    public static List<PluginInfo> buildPluginList() {
        synchronized (sPluginMap) {
            return new ArrayList<>(sPluginMap.values());
        }
    }
}
