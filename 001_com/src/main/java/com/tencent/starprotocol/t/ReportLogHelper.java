/*
 * Holds the static state shared by the repeating log report: a Timer, a count of reports sent and
 * a running flag, which ReportTask reads and updates on each tick. Every report goes to ByteData
 * with type 12 and a "first,last,count" string.
 */
package com.tencent.starprotocol.t;

import com.tencent.starprotocol.ByteData;

import java.util.Timer;

/**
 * update log report count and enabled
 */
public class ReportLogHelper {

    public static Timer timer;
    public static int reportCount = 0;
    public static boolean running;

    public static void stopReport() {
        if (timer != null) {
            timer.cancel();
            reportCount = 0;
            running = false;
            // The count is reset before formatting, so this final report always carries "1,1,0"
            // with a trailing 1.
            ByteData.getInstance().report(12, formatParams(1, 1, reportCount), 1);
        }
    }

    public static String formatParams(int first, int last, int reportCount) {
        return first + "," + last + "," + reportCount;
    }

    public static void sendReport(int first, int last) {
        ByteData.getInstance().report(12, formatParams(first, last, reportCount), 0);
    }


    public static boolean setRunning(boolean running) {
        return ReportLogHelper.running = running;
    }

    public static int getReportCount() {
        return reportCount;
    }

    public static String buildParams(int first, int last, int reportCount) {
        return formatParams(first, last, reportCount);
    }

    public static int incrementCount() {
        // Post-increment: returns the count as it was before being raised.
        return reportCount++;
    }
}
