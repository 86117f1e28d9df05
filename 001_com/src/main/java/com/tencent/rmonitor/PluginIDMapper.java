/*
 * Holds a fixed table from plugin name to numeric ID and answers the reverse lookup by scanning
 * every entry.
 */
package com.tencent.rmonitor;

import java.util.HashMap;
import java.util.Map;

/**
 * 已废弃。
 *
 * 用于插件名与插件 ID 的映射。
 */
@Deprecated
final class PluginIDMapper {

    private static final HashMap<String, Integer> pluginIds = new HashMap<>();


    static {
        pluginIds.put("looper_metric", 101);
        pluginIds.put("looper_stack", 102);
        pluginIds.put("work_thread_lag", 158);
    }


    public static String getPluginName(int value) {
        for (Map.Entry<String, Integer> entry : pluginIds.entrySet()) {
            Integer id = entry.getValue();
            if (id != null && id == value) {
                return entry.getKey();
            }
        }
        // Unknown IDs give null; for example 158 yields "work_thread_lag" and 103 yields null.
        return null;
    }
}
