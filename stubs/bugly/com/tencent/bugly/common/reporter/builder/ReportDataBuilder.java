// Stand-in for the Bugly/RMonitor reporting core (the maker's): the common head of a report
// (app, user, base type and sub type) and an empty attributes object.
package com.tencent.bugly.common.reporter.builder;

import android.app.Application;

import com.tencent.bugly.common.meta.UserMeta;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportDataBuilder {

    /** The report's parameters; null without an app or user to report for. */
    public static JSONObject makeParam(Application app, String baseType, String subType, UserMeta userMeta)
            throws JSONException {
        if (app == null || userMeta == null) {
            return null;
        }
        JSONObject params = new JSONObject();
        params.put("base_type", baseType);
        params.put("sub_type", subType);
        params.put("process_name", app.getPackageName());
        params.put("uin", userMeta.uin);
        params.put("app_id", userMeta.appId);
        params.put("app_version", userMeta.appVersion);
        params.put("device_id", userMeta.deviceId);
        params.put("client_time", System.currentTimeMillis());
        return params;
    }

    public static JSONObject makeAttributes() {
        return new JSONObject();
    }
}
