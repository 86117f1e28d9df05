/*
 * Base response holding the report info JSON that experiment requests return.
 */
package com.tencent.portfolio.remotecontrol.abt;

import org.json.JSONObject;

public class AbtResp {
    /*
     * 汇报信息.
     * */
    public JSONObject reportInfo;

    public JSONObject getReportInfo() {
        return reportInfo;
    }
}
