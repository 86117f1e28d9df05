/*
 * Lists the name strings of every plugin kind and, separately, the subset counted as metric
 * plugins. Each of the 9 metric names also appears among the 24 in allPluginNames.
 */
package com.tencent.rmonitor.base.constants;

/**
 * 所有插件类型的名称常量
 */
public interface PluginName {

    /**
     * As an interface field this is implicitly public, static and final. It includes the three
     * names that ResourceConfigCreator builds configs for.
     */
    String[] allPluginNames = {
            "looper_stack",
            "looper_metric",
            "memory_quantile",
            "sub_memory_quantile",
            "db",
            "io",
            "activity_leak",
            "java_memory_ceiling_hprof",
            "battery",
            "device",
            "fd_leak",
            "big_bitmap",
            "native_memory",
            "launch_metric",
            "work_thread_lag",
            "traffic",
            "traffic_detail",
            "net_quality",
            "battery_metric",
            "battery_ele_metric",
            "battery_element",
            "asan",
            "page_launch",
            "custom_event"
    };

    /**
     * metric类型的类型定义
     */
    String[] metricPluginNames = {
            "device",
            "looper_metric",
            "launch_metric",
            "memory_quantile",
            "sub_memory_quantile",
            "traffic",
            "battery_metric",
            "battery_ele_metric",
            "custom_event"
    };
}
