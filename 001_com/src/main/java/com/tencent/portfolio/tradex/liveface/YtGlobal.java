/*
 * Shared static counters. The getters cap reads at 10, while the fields themselves may hold larger
 * values.
 */
package com.tencent.portfolio.tradex.liveface;

/**
 * 活体验证全局计数，读取时上限为 10
 */
public class YtGlobal {
    public static int retryCount;
    public static int secondaryCount;

    public static int getRetryCount() {
        return Math.min(retryCount, 10);
    }

    public static int getSecondaryCount() {
        return Math.min(secondaryCount, 10);
    }
}
