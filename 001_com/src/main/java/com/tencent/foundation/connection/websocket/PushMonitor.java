/*
 * Counts push sends that happen soon after an HTTP receive, in static fields shared by all
 * callers, and reports once through a registered callback when more than ten such pushes are seen
 * within two minutes of an HTTP receive. Receiving a push, or making the report, turns reporting
 * off for good.
 */
package com.tencent.foundation.connection.websocket;

import java.util.concurrent.atomic.AtomicInteger;

public class PushMonitor {

    public static interface ReportInterface {
        public void reportPushError(String msg);
    }

    private static final long PULL_FREQUENCY = 15 * 60 * 1000L;

    private static volatile long mLastPushSendTime;
    private static volatile long mLastHttpReceiveTime;
    private static volatile AtomicInteger mPushCount = new AtomicInteger();
    private static volatile boolean mReportFlag = true;
    private static volatile ReportInterface mReport;

    public static void setReportInterface(ReportInterface i) {
        mReport = i;
    }

    public static ReportInterface getReportInterface() {
        return mReport;
    }

    public static void updatePushReceiveTime() {
        mReportFlag = false;
    }

    public static void updatePushSendTime() {
        // Only count pushes sent within two minutes of the last HTTP receive;
        // pushes less than a minute apart count once.
        if (System.currentTimeMillis() - mLastHttpReceiveTime < 120000L) {
            // The send time is updated even for pushes that are not counted, so sends at 0s, 30s
            // and 100s count twice: 30s is within a minute of 0s, but 100s is 70s after 30s.
            if (mLastPushSendTime == 0
                    || System.currentTimeMillis() - mLastPushSendTime > 60000L) {
                mPushCount.getAndIncrement();
            }
            checkError();
            mLastPushSendTime = System.currentTimeMillis();
        }
    }

    public static void updateHttpTime() {
        mLastHttpReceiveTime = System.currentTimeMillis();
        checkError();
    }

    public static void checkError() {
        if (mReportFlag) {
            if (mPushCount.get() > 10
                    && System.currentTimeMillis() - mLastHttpReceiveTime < 120000L) {
                // Without a reporter the flag stays set, so a later check can still report; with
                // one, the flag is cleared before the call so it fires once.
                if (mReport != null) {
                    mReportFlag = false;
                    // The message joins the last push send time and the last HTTP receive time
                    // with ";;".
                    mReport.reportPushError(mLastPushSendTime + ";;" + mLastHttpReceiveTime);
                }
            }
        }
    }
}
