// Stand-in for the Bugly/RMonitor reporting core (the maker's): when a report may be sent.
package com.tencent.bugly.common.reporter.data;

public class ReportStrategy {

    public enum UploadStrategy {
        UPLOAD_ANY,
        UPLOAD_WIFI,
        UPLOAD_NEXT_LAUNCH
    }

    private UploadStrategy uploadStrategy = UploadStrategy.UPLOAD_WIFI;

    public UploadStrategy getUploadStrategy() {
        return uploadStrategy;
    }

    public void setUploadStrategy(UploadStrategy uploadStrategy) {
        this.uploadStrategy = uploadStrategy;
    }
}
