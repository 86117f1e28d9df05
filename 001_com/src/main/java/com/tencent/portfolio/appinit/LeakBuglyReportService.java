/*
 * Runs after LeakCanary's default handling of an analysis result. For a real, non-excluded leak it
 * pulls package name, version and the leak trace text out of leakInfo, logs them, and posts the
 * trace to Bugly through CrashReport.postException under the leaked class name.
 */
package com.tencent.portfolio.appinit;

import android.text.TextUtils;

import com.squareup.leakcanary.AnalysisResult;
import com.squareup.leakcanary.DisplayLeakServiceWithoutDisplay;
import com.squareup.leakcanary.HeapDump;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.foundation.utility.QLog;

public class LeakBuglyReportService extends DisplayLeakServiceWithoutDisplay {
    @Override
    protected void afterDefaultHandling(HeapDump heapDump, AnalysisResult result, String leakInfo) {
        if (!result.leakFound || result.excludedLeak) {
            return;
        }


        String leakClassName = result.className;
        // Expects leakInfo to begin like "In com.x:1.0:...", where the second word before the
        // first ':' is "com.x" and the part after it is "1.0"; other layouts throw here.
        String pkgName = leakInfo.trim().split(":")[0].split(" ")[1];
        String pkgVer = leakInfo.trim().split(":")[1];
        String leakDetail = "";
        try {
            // The trace runs from the first '*' up to "* Reference Key"; if either marker is
            // missing, substring throws, leakDetail stays empty and nothing is posted.
            leakDetail = leakInfo.substring(leakInfo.indexOf("*"), leakInfo.indexOf("* Reference Key"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        QLog.d("LeakBuglyReportService", "leakFound is " + result.leakFound);
        QLog.d("LeakBuglyReportService", "excludedLeak is " + result.excludedLeak);
        QLog.d("LeakBuglyReportService", "leakClassName: " + leakClassName + "\n" + "---divide----");
        QLog.d("LeakBuglyReportService", "pkgName is " + pkgName + "\n" + "----divide------");
        QLog.d("LeakBuglyReportService", "pkgVer is " + pkgVer + "\n" + "----divide------");
        QLog.d("LeakBuglyReportService", "leakDetail is " + leakDetail + "\n" + "----divide------");

        String detailedMessage = "LeakCanary Info:\n-------leakDetail is " + leakDetail + "\n----------";

        if (!TextUtils.isEmpty(leakDetail)) {
            CrashReport.postException(
                    4,      // int    错误类型
                    leakClassName,    // String 泄漏的类名
                    detailedMessage,    // String   错误信息概要
                    null,    // String   错误堆栈
                    null);    // Map<String, String> 附带的额外信息，这里没用到
        }
    }
}
