/*
 * Builds BossDataModel records for reported events and routes them to the float-window utility or
 * the statistics helper. Each entry point looks up a comment text for the event id and logs it. It
 * then wraps the id, comment, current time and properties text into a model through
 * buildDataModel.
 */
package com.example.func_bossreportmodule;

import com.example.func_bossreportmodule.bossFloatGuard.BossDataModel;
import com.example.func_bossreportmodule.bossFloatGuard.BossWindowUtil;
import com.tencent.foundation.utility.QLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class CBossTips {

    /**
     * The helpers are static but assigned in the constructor. Static recordReport and getComment
     * work only after an instance exists, for example through getInstance.
     */
    private static CBossAssistantComment commentHelper;
    private static CBossAssistantStatistics statisticsHelper;
    private static CBossAssistantFilte filterHelper;
    private static CBossAssistantRecord recordHelper;
    private static CBossTips instance;

    public CBossTips() {
        commentHelper = new CBossAssistantComment();
        statisticsHelper = new CBossAssistantStatistics();
        filterHelper = new CBossAssistantFilte();
        recordHelper = new CBossAssistantRecord();
    }

    /**
     * Creates the shared instance lazily on first call and reuses it afterwards.
     */
    public static CBossTips getInstance() {
        if (instance == null) {
            instance = new CBossTips();
        }
        return instance;
    }

    public static void recordReport(String reportId, String url, String sid, String scene) {
        recordHelper.saveRecord(reportId, url, sid, scene);
    }

    private static String getComment(String reportId) {
        return commentHelper.getCodeComment(reportId);
    }

    /**
     * Passes floatWindow false and calls updateBossData, whereas showDebugFloat passes true and
     * calls addBossData.
     */
    public void showFloatTips(String reportId, Properties propertys) {
        String comment = getComment(reportId);
        QLog.d("CBossTips", " 获取注释 reportId: " + reportId + " comment: " + comment);
        BossWindowUtil.getInstance().updateBossData(buildDataModel(false, reportId, comment, propertys));
    }

    public void showDebugFloat(String reportId, Properties propertys) {
        String comment = getComment(reportId);
        QLog.d("CBossTips", " 获取注释 reportId: " + reportId + " comment: " + comment);
        BossWindowUtil.getInstance().addBossData(buildDataModel(true, reportId, comment, propertys));
    }

    public void recordStatistics(String reportId, Properties propertys) {
        String comment = getComment(reportId);
        QLog.d("CBossTips", " statisticsAndRecord 获取注释 reportId: " + reportId + " comment: " + comment);
        statisticsHelper.accumulateReport(buildDataModel(true, reportId, comment, propertys));
    }

    private BossDataModel buildDataModel(boolean floatWindow, String reportId, String comment, Properties propertys) {
        BossDataModel dataModel = new BossDataModel();
        dataModel.eventId = reportId;
        dataModel.eventName = comment;
        dataModel.floatWindow = floatWindow;
        // Time of day only, e.g. 14:05:09; a new formatter is created for each call.
        dataModel.operateTime = new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis()));
        if (propertys != null) {
            // Uses the Properties.toString form, e.g. {position=home}. With null properties,
            // eventData keeps its default.
            dataModel.eventData = propertys.toString();
        }
        return dataModel;
    }
}
