/*
 * Exposes constants for SDK callers: deprecated per-monitor mode values, each looked up by plugin
 * name through PluginModeMapper, log level values read from LogState, and nested lists of plugin
 * names from PluginCombination. As interface fields they are static final, computed when the
 * interface is initialized.
 */
package com.tencent.rmonitor;

import com.tencent.rmonitor.base.config.PluginCombination;
import com.tencent.rmonitor.common.logger.LogState;

import java.util.List;

/**
 * 对外开放的常量列表
 */
public interface RMonitorConstants {

    // Activity泄漏监控
    @Deprecated
    int activityLeak = PluginModeMapper.getModeValue("activity_leak");

    // IO监控
    @Deprecated
    int io = PluginModeMapper.getModeValue("io");

    // 数据库监控
    @Deprecated
    int db = PluginModeMapper.getModeValue("db");

    // Looper堆栈监控
    @Deprecated
    int looperStack = PluginModeMapper.getModeValue("looper_stack");

    // Looper指标监控
    @Deprecated
    int looperMetric = PluginModeMapper.getModeValue("looper_metric");
    /**
     * Looks up the same "looper_metric" name as looperMetric.
     */
    @Deprecated
    int looperMetricAlt = PluginModeMapper.getModeValue("looper_metric");

    // FD监控
    @Deprecated
    int fdLeak = PluginModeMapper.getModeValue("fd_leak");

    // Native memory监控
    @Deprecated
    int nativeMemory = PluginModeMapper.getModeValue("native_memory");

    // 大Bitmap监控
    @Deprecated
    int bigBitmap = PluginModeMapper.getModeValue("big_bitmap");

    // 工作线程卡顿监控
    @Deprecated
    int workThreadLag = PluginModeMapper.getModeValue("work_thread_lag");

    // 流量监控上报
    @Deprecated
    int traffic = PluginModeMapper.getModeValue("traffic");

    // 流量监控详细数据上报
    @Deprecated
    int trafficDetail = PluginModeMapper.getModeValue("traffic_detail");

    // 日志模块，控制RMonitor的日志打印等级
    int logStateOff = LogState.OFF.getValue();
    /**
     * Each level is the getValue of its LogState constant; the verbose one reads LogState.VERBOS
     * as spelled.
     */
    int logStateError = LogState.ERROR.getValue();
    int logStateWarn = LogState.WARN.getValue();
    int logStateInfo = LogState.INFO.getValue();
    int logStateDebug = LogState.DEBUG.getValue();
    int logStateVerbose = LogState.VERBOS.getValue();

    /**
     * A nested interface initializes on its own, so these lists are built only when MonitorName is
     * first used.
     */
    interface MonitorName {
        /**
         * 稳定的plugin列表
         */
        List<String> stableModeNames = PluginCombination.Companion.getModeStableNames();

        /**
         * 所有的plugin名称
         */
        List<String> allModeNames = PluginCombination.Companion.getModeAllNames();
    }
}
