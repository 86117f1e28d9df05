/*
 * Holds one report URL in a static field shared by all callers, which they can set, check for
 * non-empty, read or clear back to null.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.text.TextUtils;

public class StockDetailUrlReport {

    private static String reportUrl;
    //设置上报URL
    public static void setReportUrl(String url){
        reportUrl = url;
    }

    //是否有上报URL
    public static boolean hasReportUrl(){
        return !TextUtils.isEmpty(reportUrl);
    }

    //获取URL
    public static String getReportUrl(){
        return reportUrl;
    }

    //清除上报URL
    public static void clearReportUrl(){
        reportUrl = null;
    }
}
