/*
 * Builds the JSON replies for web API calls as failure or success objects; each factory casts the
 * result of trade.getobjresult to JSONObject.
 */
package com.tencent.portfolio.tradex.safecontainer.extension.webapi;

import org.json.JSONObject;

import yaq.trade;

/**
 * Web API执行结果
 */
public class QSSCWebApiResult {

    public static JSONObject buildFail(String msg) {
        return (JSONObject) trade.getobjresult(105, 1, msg);
    }

    public static JSONObject buildFail(String code, String msg) {
        return (JSONObject) trade.getobjresult(106, 1, code, msg);
    }

    public static JSONObject buildOK(String msg, JSONObject data) {
        return (JSONObject) trade.getobjresult(107, 1, msg, data);
    }

}
