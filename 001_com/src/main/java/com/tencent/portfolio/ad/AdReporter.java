/*
 * Sends ad feedback reports to the operations domain and keeps a disk-backed list of reports whose
 * request failed. reportAdFeedback sends one entry and, on failure, appends a copy to the shared
 * failedJson and rewrites the cache file. takeFailedReportString later returns every saved entry
 * in the same batch format, then empties the list and deletes the file. loadFailedJson must run
 * before failedJson is touched, since it lazily fills both static fields. reportAdBeans sends a
 * caller-built batch and saves nothing when that request fails.
 */
package com.tencent.portfolio.ad;

import android.text.TextUtils;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.portfolio.bannerbubble.data.AdBean;
import com.tencent.portfolio.bannerbubble.data.AdFailedJson;
import com.tencent.portfolio.bannerbubble.data.AdResponseJson;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqLoginStruct;

import java.util.ArrayList;

public class AdReporter {
    /**
     * Resolved on first load from the sandbox files path; if that path comes back empty it stays
     * "" and loadFailedJson skips reading the file.
     */
    private static String cachePath = "";
    /**
     * Null until loadFailedJson runs; nothing assigns null afterwards, so clearing empties this
     * same object's list rather than dropping it.
     */
    private static AdFailedJson failedJson;

    /**
     * Returns at once while failedJson is set, so the file is read at most once; a missing or
     * unreadable file yields an empty AdFailedJson rather than null.
     */
    public static void loadFailedJson() {
        if (failedJson != null) {
            return;
        }
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = JarEnv.genSandboxFilesPath("failed_report_bubble_v3");
        }
        if (TextUtils.isEmpty(cachePath)) {
            failedJson = new AdFailedJson();
            return;
        }
        failedJson = (AdFailedJson) TPFileSysUtil.readObjectFromFile(cachePath);
        if (failedJson == null) {
            failedJson = new AdFailedJson();
        }
    }

    /**
     * Each call drains the store: a second call returns "" until a new failure is saved.
     */
    public static String takeFailedReportString() {
        loadFailedJson();
        String rs = getReportString(failedJson);
        clearFailedReports();
        return rs;
    }

    /**
     * Returns "" for a null object or a null or empty list, otherwise the entries joined by
     * buildReportString.
     */
    public static String getReportString(AdFailedJson json) {
        if (isFailedJsonEmpty(json)) {
            return "";
        }
        return buildReportString(json.mFailedReports);
    }

    private static boolean isFailedJsonEmpty(AdFailedJson json) {
        return json == null || json.mFailedReports == null || json.mFailedReports.isEmpty();
    }

    private static void clearFailedReports() {
        if (failedJson != null) {
            // Clears the existing list instead of replacing the object, so later failures append
            // to the same instance.
            failedJson.mFailedReports.clear();
        }
        // Deleting the file stops a later loadFailedJson in a new process from reloading entries
        // already taken.
        TPFileSysUtil.deleteFile(cachePath);
    }

    public static void reportAdFeedback(final AdBean adBean) {
        // Sends only when feedback is "1"; the comparison is written so a null feedback just skips
        // the report.
        if (adBean != null && "1".equals(adBean.feedback)) {
            StringBuilder reportStr = new StringBuilder();
            reportStr.append(adBean.ad_type).append(",");
            reportStr.append(adBean.adid).append(",");
            // An empty or null scene leaves the third field blank, so the entry is still
            // "type,adid," with both commas.
            if (TextUtils.isEmpty(adBean.show_scene)) {
                reportStr.append("");
            } else {
                reportStr.append(adBean.show_scene);
            }
            // The single entry goes in batch_report in the same format buildReportString uses for
            // batches.
            String url = DomainManager.INSTANCE.getHttpYunyingDomain() + "/cgi-bin/activity/ad.fcgi?action=3&channel=1&batch_report=" + reportStr.toString();
            TPReqLoginStruct reportRequest = new TPReqLoginStruct(url);
            TPAsyncCommonRequest tpAsyncRequest = new TPAsyncCommonRequest();
            tpAsyncRequest.requestData(reportRequest, AdResponseJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
                @Override
                public void commonRequestSuccess(Object responseJson, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                    handleReportResponse((AdResponseJson) responseJson, requestStruct);
                }

                @Override
                public void commonRequestFail(int error, int subError, String errorMsg, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                    // keep the failed report on disk so it can be sent again later
                    AdReporter.loadFailedJson();
                    // Copies just the three fields that appear in the report string, which is all
                    // getReportString needs later.
                    AdBean bean = new AdBean();
                    bean.show_scene = adBean.show_scene;
                    bean.adid = adBean.adid;
                    bean.ad_type = adBean.ad_type;
                    // loadFailedJson just above guarantees failedJson is non-null here.
                    AdReporter.failedJson.mFailedReports.add(bean);
                    TPFileSysUtil.writeObjectToFile(AdReporter.failedJson, AdReporter.cachePath);
                }

                public void handleReportResponse(AdResponseJson responseJson, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                }
            });
        }
    }

    /**
     * Example: beans (1, 100, "home") and (2, 200, null) give "1,100,home|2,200,"; a null or empty
     * list gives "".
     */
    public static String buildReportString(ArrayList<AdBean> reports) {
        StringBuilder reportStr = new StringBuilder();
        if (!(reports == null || reports.isEmpty())) {
            for (int i = 0; i < reports.size(); i++) {
                reportStr.append(reports.get(i).ad_type).append(",");
                reportStr.append(reports.get(i).adid).append(",");
                if (TextUtils.isEmpty(reports.get(i).show_scene)) {
                    reportStr.append("");
                } else {
                    reportStr.append(reports.get(i).show_scene);
                }
                // The separator is skipped after the last entry, so the result has no trailing
                // "|".
                if (i != reports.size() - 1) {
                    reportStr.append("|");
                }
            }
        }
        return reportStr.toString();
    }

    public static void reportAdBeans(ArrayList<AdBean> reports) {
        String beanString = buildReportString(reports);
        // Nothing is sent when the built string is empty, and unlike reportAdFeedback a failed
        // request here is not added to the failed store.
        if (!TextUtils.isEmpty(beanString)) {
            String url = DomainManager.INSTANCE.getHttpYunyingDomain() + "/cgi-bin/activity/ad.fcgi?action=3&channel=1&batch_report=" + beanString;
            TPReqLoginStruct reportRequest = new TPReqLoginStruct(url);
            new TPAsyncCommonRequest().requestData(reportRequest, AdResponseJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
                @Override
                public void commonRequestSuccess(Object responseJson, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                    handleReportResponse((AdResponseJson) responseJson, requestStruct);
                }

                @Override
                public void commonRequestFail(int error, int subError, String errorMsg, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                }

                public void handleReportResponse(AdResponseJson responseJson, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                }
            });
        }
    }
}
