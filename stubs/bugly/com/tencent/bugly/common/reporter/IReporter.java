// Stand-in for the Bugly/RMonitor reporting core (the maker's): what a report goes out through, and
// the reporter's callback types.
package com.tencent.bugly.common.reporter;

import com.tencent.bugly.common.reporter.data.ReportData;

public interface IReporter {

    /** Sends the report now; the callback (may be null) hears how it went. */
    boolean reportNow(ReportData reportData, ReportCallback callback);

    interface ReportCallback {
        void onSuccess(int dbId, int contentLength);

        void onFailure(int errorCode, String errorMsg, int dbId, int contentLength);
    }
}
