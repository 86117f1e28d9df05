// Stand-in for the RAFT standard report event (com.tencent.raft.standard.report.BaseEvent): an event code
// and its parameters.
package com.tencent.raft.standard.report;

import java.util.HashMap;
import java.util.Map;

public class BaseEvent {
    private final String key;
    private final Map<String, String> reportParam;

    public BaseEvent(String key, Map<String, String> reportParam) {
        this.key = key;
        this.reportParam = reportParam == null ? new HashMap<>() : reportParam;
    }

    public String getKey() {
        return key;
    }

    public Map<String, String> getReportParam() {
        return reportParam;
    }
}
