// Stand-in for the RMonitor performance monitor (the maker's): the plugin sets it can run. All of
// them are PluginName's list; the stable ones are those with a monitor mode bit (PluginModeMapper).
package com.tencent.rmonitor.base.config

import com.tencent.rmonitor.base.constants.PluginName

class PluginCombination {
    companion object {
        val modeAllNames: List<String> = PluginName.allPluginNames.toList()

        val modeStableNames: List<String> = listOf(
            "looper_stack", "looper_metric", "db", "io", "battery", "device", "java_memory_ceiling_hprof",
            "memory_quantile", "sub_memory_quantile", "big_bitmap", "activity_leak", "fd_leak",
            "native_memory", "launch_metric", "work_thread_lag", "traffic", "traffic_detail"
        )
    }
}
