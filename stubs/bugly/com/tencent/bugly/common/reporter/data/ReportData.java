// Stand-in for the Bugly/RMonitor reporting core (the maker's): one report (user, type, event
// name, JSON params) and the files sent with it, which go once the report has been delivered.
package com.tencent.bugly.common.reporter.data;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReportData {

    private final String uin;
    private final int reportType;
    private final String eventName;
    private final JSONObject params;
    private final List<String> attachedFiles = new ArrayList<>();
    private final ReportStrategy reportStrategy = new ReportStrategy();

    public ReportData(String uin, int reportType, String eventName, JSONObject params) {
        this.uin = uin;
        this.reportType = reportType;
        this.eventName = eventName;
        this.params = params;
    }

    public ReportStrategy getReportStrategy() {
        return reportStrategy;
    }

    public String getEventName() {
        return eventName;
    }

    public JSONObject getParams() {
        return params;
    }

    public void addFile(String path) {
        attachedFiles.add(path);
    }

    /** Deletes the attached files once the report went out; on failure they stay for a retry. */
    public void checkAndDelFiles(boolean success) {
        if (!success) {
            return;
        }
        for (String path : attachedFiles) {
            new File(path).delete();
        }
        attachedFiles.clear();
    }
}
