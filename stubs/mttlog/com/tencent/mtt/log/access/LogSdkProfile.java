// Stand-in for the mtt.log SDK's LogSdkProfile (log settings given to Logs.configure); written from the callers.
package com.tencent.mtt.log.access;

public class LogSdkProfile {

    boolean mixedLogLevel;
    boolean reserveUploadedLogs;

    /** When set, every level is written; otherwise only info and above. */
    public LogSdkProfile useMixedLogLevel(boolean mixed) {
        mixedLogLevel = mixed;
        return this;
    }

    public LogSdkProfile reserveUploadedLogs(boolean reserve) {
        reserveUploadedLogs = reserve;
        return this;
    }
}
