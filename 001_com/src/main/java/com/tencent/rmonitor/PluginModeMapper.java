/*
 * Maps plugin names to single-bit mode flags held in a static table and converts both ways. It
 * turns a name into its flag, an exact flag back into one name, or a combined mask into every name
 * whose bit is set.
 */
package com.tencent.rmonitor;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于插件名与插件模式值之间映射。
 */
final class PluginModeMapper {

    // 插件id和插件模式值映射
    private static final HashMap<String, Integer> modeValues = new HashMap<>();


    static {
        // 各插件id的对应Mode值
        modeValues.put("looper_stack", 1 << 2);
        modeValues.put("looper_metric", 1 << 3);
        modeValues.put("db", 1 << 1);
        modeValues.put("io", 1);
        modeValues.put("battery", 1 << 16);
        modeValues.put("device", 1 << 22);
        modeValues.put("java_memory_ceiling_hprof", 1 << 7);
        modeValues.put("memory_quantile", 1 << 8);
        modeValues.put("sub_memory_quantile", 1 << 11);
        modeValues.put("big_bitmap", 1 << 17);
        modeValues.put("activity_leak", 1 << 6);
        modeValues.put("fd_leak", 1 << 20);
        modeValues.put("native_memory", 1 << 21);
        // This entry has no bit, so getModeNames never returns it, and getModeValue cannot tell it
        // apart from an unknown name.
        modeValues.put("launch_metric", 0);
        modeValues.put("work_thread_lag", 1 << 5);
        modeValues.put("traffic", 1 << 23);
        modeValues.put("traffic_detail", 1 << 24);
    }

    static String getModeName(int mode) {
        for (Map.Entry<String, Integer> entry : modeValues.entrySet()) {
            Integer value = entry.getValue();
            // Only the whole value matches, so getModeName(0) gives "launch_metric" while a
            // combined mask such as 12 gives null.
            if (value != null && value == mode) {
                return entry.getKey();
            }
        }
        return null;
    }

    static int getModeValue(String name) {
        if (!TextUtils.isEmpty(name)) {
            Integer value = modeValues.get(name);
            if (value != null) {
                return value;
            }
        }
        return 0;
    }


    static List<String> getModeNames(int mode) {
        if (mode == 0) {
            // A zero mask yields null rather than an empty list.
            return null;
        }
        List<String> result = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : modeValues.entrySet()) {
            String name = entry.getKey();
            Integer value = entry.getValue();
            if (!TextUtils.isEmpty(name) && value != null) {
                // For mode 12 (bits 2 and 3) this adds looper_stack and looper_metric, in HashMap
                // iteration order, which is not fixed.
                if ((value & mode) != 0) {
                    result.add(name);
                }
            }
        }

        return result;
    }

}
