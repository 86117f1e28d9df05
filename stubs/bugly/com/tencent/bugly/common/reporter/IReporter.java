// Stand-in for the Bugly/RMonitor reporting core (the maker's): the reporter's callback types.
package com.tencent.bugly.common.reporter;

public interface IReporter {

    interface ReportCallback {
        void onSuccess(int dbId, int contentLength);

        void onFailure(int errorCode, String errorMsg, int dbId, int contentLength);
    }
}
