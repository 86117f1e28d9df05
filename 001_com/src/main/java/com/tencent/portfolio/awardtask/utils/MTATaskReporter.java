/*
 * Sends reporting events through MDMG's report component, passing extra fields as name and value
 * arguments. Every call adds "actid", and reportTaskInfo also fixes "tasktype" to "1".
 */
package com.tencent.portfolio.awardtask.utils;

import com.example.libinterfacemodule.MDMG;

public class MTATaskReporter {

    public static void reportTaskInfo(String key, String actId, String mapStr) {
        MDMG.getBossReportComponent().reportEvent(key, "actid", actId, "tasktype", "1", "report_info", mapStr);
    }

    public static void report(String eventName, String actId) {
        MDMG.getBossReportComponent().reportEvent(eventName, "actid", actId);
    }

    public static void reportActAction(String eventName, String actId, String actActid) {
        MDMG.getBossReportComponent().reportEvent(eventName, "actid", actId, "act_actid", actActid);
    }
}
