// Stand-in for the RMonitor performance monitor (the maker's): builds a plugin's report (the common
// head plus the given attributes) and sends it through ReporterMachine.
package com.tencent.rmonitor.base.reporter;

import com.tencent.bugly.common.reporter.builder.ReportDataBuilder;
import com.tencent.bugly.common.reporter.data.ReportData;
import com.tencent.rmonitor.base.meta.BaseInfo;
import com.tencent.rmonitor.common.logger.Logger;

import org.json.JSONObject;

public class MetricReport {

    public static boolean send(String baseType, String subType, JSONObject attributes) {
        try {
            JSONObject params = ReportDataBuilder.makeParam(BaseInfo.app, baseType, subType, BaseInfo.userMeta);
            if (params == null) {
                Logger.INSTANCE.d("RMonitor_report", subType, " not sent: no app or user");
                return false;
            }
            params.put("Attributes", attributes);
            return ReporterMachine.INSTANCE.reportNow(new ReportData(BaseInfo.userMeta.uin, 1, subType, params), null);
        } catch (Exception e) {
            Logger.INSTANCE.exception("RMonitor_report", subType, e);
            return false;
        }
    }
}
