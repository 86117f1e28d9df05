/*
 * Reads the first line of /proc/stat into a total and idle pair; getUsagePercent then compares
 * that pair with the one stored on the previous call. The two static fields are shared by all
 * callers, and the synchronized method keeps each compare-and-store step atomic.
 */
package com.tencent.portfolio.cpuinfo;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * CPU 占用：读 /proc/stat 的总时间与空闲时间，占用率为与上一次读数之间的忙碌比例。
 */
public class CpuInfo {
    private static long sLastTotal = 0;
    private static long sLastIdle = 0;

    /**
     * @return {总时间, 空闲时间}（jiffies），读不到时为 null
     */
    public static long[] readCpuInfo() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            String line = reader.readLine();
            // The aggregate line comes first and starts with "cpu"; any other first line counts as
            // unreadable.
            if (line == null || !line.startsWith("cpu")) {
                return null;
            }
            String[] fields = line.trim().split("\\s+");
            long total = 0;
            // fields[0] is the "cpu" label, so summing starts at index 1.
            for (int i = 1; i < fields.length; i++) {
                total += Long.parseLong(fields[i]);
            }
            // A line too short to have fields[4] throws here and yields null.
            long idle = Long.parseLong(fields[4]) + (fields.length > 5 ? Long.parseLong(fields[5]) : 0);
            return new long[]{total, idle};
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The first reading only records the counters and gives 0.
     */
    public static synchronized int getUsagePercent(long[] info) {
        if (info == null) {
            return 0;
        }
        long totalDelta = info[0] - sLastTotal;
        long idleDelta = info[1] - sLastIdle;
        // A stored total of 0 means no reading has been kept yet.
        boolean first = sLastTotal == 0;
        sLastTotal = info[0];
        sLastIdle = info[1];
        if (first || totalDelta <= 0) {
            return 0;
        }
        // Example: totals 1000 then 1400 and idle 800 then 1100 give (400 - 300) * 100 / 400 = 25.
        return (int) ((totalDelta - idleDelta) * 100 / totalDelta);
    }
}
