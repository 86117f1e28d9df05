// Stand-in for the OMA log library's LogReporter (the maker's): uploads the log folder to the log
// server. Plain: no log server is reached here; the logs stay in their folder.
package com.tencent.oma.log;

import android.content.Context;

public class LogReporter {

    public LogReporter(Context context, String logDir, String reportUrl) {
    }

    public void setAppKey(String appKey) {
    }

    public void setAppId(String appId) {
    }

    public void setSdkName(String sdkName) {
    }

    public void setPlatform(String platform) {
    }

    public void setSdkVersion(String sdkVersion) {
    }

    public void start() {
    }
}
