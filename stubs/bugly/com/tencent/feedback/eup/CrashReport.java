// Stand-in for the older Bugly (RQD) crash report entry (com.tencent.feedback.eup.CrashReport): hands on
// to the com.tencent.bugly.crashreport.CrashReport stand-in.
package com.tencent.feedback.eup;

import java.util.Map;

public class CrashReport {

    public static void postCatchedException(Throwable throwable) {
        com.tencent.bugly.crashreport.CrashReport.postCatchedException(throwable);
    }

    public static void handleCatchException(Thread thread, Throwable throwable, String extraMessage,
                                            byte[] extraData, boolean enableAfterCrash) {
        // The target only logs and ignores extraData and enableAfterCrash, whereas the real entry
        // reports the exception.
        com.tencent.bugly.crashreport.CrashReport.handleCatchException(thread, throwable, extraMessage, extraData,
                enableAfterCrash);
    }

    public static void postException(int category, String errorType, String errorMessage, String stack,
                                     Map<String, String> extraInfo) {
        com.tencent.bugly.crashreport.CrashReport.postException(category, errorType, errorMessage, stack, extraInfo);
    }
}
