/*
 * Passes a string unchanged to the matching static PMIGReport method and returns that method's
 * result, for both the URL check and the URL combining.
 */
package com.tencent.portfolio.plugin.util;

import com.tencent.portfolio.common.report.PMIGReport;

public class PMIGReportProxy {
    public static boolean isCombineUrl(String data){
        return PMIGReport.isCombineUrl(data);
    }
    public static String combineUrl(String data){
        return PMIGReport.combineUrl(data);
    }
}
