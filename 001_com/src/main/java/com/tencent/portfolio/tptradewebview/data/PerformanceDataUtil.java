/*
 * Records timing points and named long values about the trade web view, and returns them all as
 * one JSONObject. Each method forwards its arguments to trade with its own numeric selector, so
 * the collected data is held and read there. removePerformanceData takes the same String key that
 * addPerformanceData uses.
 */
package com.tencent.portfolio.tptradewebview.data;

import org.json.JSONObject;

import yaq.trade;

/**
 * 性能指标数据收集类。
 */
public class PerformanceDataUtil {

    /**
     * Static, so any object held here is shared by the whole process rather than by one web view.
     */
    private static JSONObject mPerformanceData;

    public static void addGetBoundBeginTime() { trade.getVresult(131, 1); }

    public static void addGetBoundEndTime() { trade.getVresult(132, 1); }

    public static void addPerformanceData(String key, long value) { trade.getVresult(133, 1, key, value); }

    public static void addSwitchTradeTabTime() { trade.getVresult(134, 1); }

    public static void addWebviewInitTime() { trade.getVresult(135, 1); }

    public static void addWebviewLoadUrlTime() { trade.getVresult(136, 1); }

    public static JSONObject getPerformanceData() { return (JSONObject) trade.getobjresult(137, 1); }

    public static void removePerformanceData(String key) { trade.getVresult(138, 1, key); }
}
