/*
 * Turns plugin keys into category-prefixed keys for config lookup, using a static table that the
 * synchronized lookup method fills on its first call. Listed keys become "category-key" and
 * unknown keys pass through unchanged.
 */
package com.tencent.rmonitor.base.config.data;

import android.text.TextUtils;

import java.util.HashMap;

public class PluginConstantsMapper {
    /**
     * Plugin key to category name; written only by initCategoryMap, read only under the class
     * lock.
     */
    private static final HashMap<String, String> categoryMap = new HashMap<>();
    private static void initCategoryMap() {
        // 基础模块
        // Looper处理
        categoryMap.put("looper_metric", "looper");
        categoryMap.put("looper_metric", "looper");
        categoryMap.put("looper_stack", "looper");
        categoryMap.put("work_thread_lag", "looper");

        // 内存问题
        categoryMap.put("java_memory_ceiling_hprof", "memory");
        categoryMap.put("activity_leak", "memory");
        categoryMap.put("big_bitmap", "memory");
        categoryMap.put("fd_leak", "memory");
        categoryMap.put("native_memory", "memory");
        categoryMap.put("memory_quantile", "metric");

        // IO问题
        categoryMap.put("io", "io");

        // DB耗时
        categoryMap.put("db", "db");

        // 机型信息
        categoryMap.put("device", "device");

        // 电量模块
        categoryMap.put("battery", "battery");

        // 启动模块
        categoryMap.put("launch_metric", "launch");

        // 资源模块
        categoryMap.put("traffic", "resource");
        categoryMap.put("traffic_detail", "resource");
        categoryMap.put("net_quality", "resource");
        // Battery metric keys belong to the resource category, not the separate "battery" entry.
        categoryMap.put("battery_metric", "resource");
        categoryMap.put("battery_element", "resource");
        categoryMap.put("battery_ele_metric", "resource");
        categoryMap.put("page_launch", "launch");
    }

    public static synchronized String toCategorizedKey(final String pluginKey)
    {
        // Null or empty input yields an empty string, not the input.
        if (TextUtils.isEmpty(pluginKey)) {
            return "";
        }
        try {
            // Lazy fill on first lookup; the class lock keeps concurrent first calls from filling the
            // HashMap at once.
            if (categoryMap.isEmpty()) {
                initCategoryMap();
            }
            String finalKey = pluginKey;
            // Example: "fd_leak" finds "memory" and returns "memory-fd_leak"; "io" returns
            // "io-io".
            String categoryKey = categoryMap.get(pluginKey);
            if (!TextUtils.isEmpty(categoryKey)) {
                finalKey = categoryKey + "-" + pluginKey;
            }
            return finalKey;
        } catch (Throwable e) {
            // Any failure falls back to the unprefixed key.
            return pluginKey;
        }
    }
}
