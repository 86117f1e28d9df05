/*
 * Keeps two bounded, newest-first text logs in one process-wide instance: the last five request
 * and response records and the last fifteen report events. Every method is synchronized on that
 * instance, so threads read and write whole entries.
 */
package com.tencent.foundation.utility;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录BOSS上传的数据，记录调用网络请求的参数和后台返回的Response
 * 
 */
public class TPRecordReportDataManager {
    private List<String> mRequestList = new ArrayList<String>();
    private ArrayList<String> mBossCacheList = new ArrayList<String>();

    /**
     * The holder class is loaded on the first shared() call, so the instance is created lazily,
     * and JVM class initialisation makes that creation thread-safe.
     */
    private static class StockDetailPushManagerHolder {
        private static TPRecordReportDataManager instance = new TPRecordReportDataManager();
    }

    public static TPRecordReportDataManager shared() {
        return StockDetailPushManagerHolder.instance;
    }

    /**
     * 记录网络请求的相关信息，最多保留5条
     */
    public synchronized void addRequestData(String url, String response) {
        if (url == null) {
            return;
        }

        final String timeString = TPDateTimeUtil.getSWAHDate();
        if (response != null) {
            // Inserting at index 0 keeps the newest entry first, so removing the last element
            // below always discards the oldest.
            mRequestList.add(0,
                    "time: " + timeString + "  requestUrl: " + url + " \nrequestResponse: " + response);
        } else {
            mRequestList.add(0, "time: " + timeString + "  requestUrl: " + url + " \nrequestResponse: " + "null");
        }

        // Each call adds at most one entry, so dropping one keeps the list at five.
        if (mRequestList.size() > 5) {
            mRequestList.remove(mRequestList.size() - 1);
        }
    }

    /**
     * 获取最近5次网络请求的相关信息
     */
    public synchronized String getAllRequestData() {
        StringBuilder builder = new StringBuilder(4096); // 4k
        builder.append("\n");
        builder.append("========= BGN Request Info ========");
        builder.append("\n");
        for (String s : mRequestList) {
            builder.append(s);
            builder.append("\n");
        }
        builder.append("========= END Request Info ========");

        return builder.toString();
    }

    /**
     * Clears only the request records; the report events are kept.
     */
    public synchronized void clearData() {
        mRequestList.clear();
    }

    /**
     * 保存跟BOSS上传相关的数据，新行情相关的数据
     */
    public synchronized void saveReportData(String data) {
        if (data != null) {
            final String timeString = TPDateTimeUtil.getSWAHDate();
            mBossCacheList.add(0, "time: " + timeString + "event: " + data);
        }
        // Also runs when data is null; no entry was added then, so the size check finds nothing to
        // drop.
        if (mBossCacheList.size() > 15) {
            mBossCacheList.remove(mBossCacheList.size() - 1);
        }

    }

    /**
     * 获取BOSS上传相关的数据，新行情相关的数据，这些数据最多保持15条，不能过多
     */
    public synchronized String getReportData() {
        StringBuilder builder = new StringBuilder(1024); // 1k
        builder.append("\n");
        for (String s : mBossCacheList) {
            builder.append(s);
            // The separator follows every entry, including the last.
            builder.append("～～～");
        }
        builder.append("\n");
        return builder.toString();
    }

}
