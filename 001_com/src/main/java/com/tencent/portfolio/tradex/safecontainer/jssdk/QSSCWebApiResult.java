/*
 * Builds JSON results: three buildFail overloads for error info alone, code with message, or all
 * three, plus buildOK for a fetch model with its data, and buildRequestResponse for a broker id, a
 * numeric error code, a message and data. Each one returns the JSONObject it gets from trade.
 */
package com.tencent.portfolio.tradex.safecontainer.jssdk;

import org.json.JSONObject;

import yaq.trade;

public class QSSCWebApiResult {
    public static JSONObject buildFail(String errorInfo) {
        return (JSONObject) trade.getobjresult(387, 1, errorInfo);
    }

    public static JSONObject buildFail(String errCode, String errMsg) {
        return (JSONObject) trade.getobjresult(388, 1, errCode, errMsg);
    }

    public static JSONObject buildFail(String errCode, String errMsg, String errorInfo) {
        return (JSONObject) trade.getobjresult(389, 1, errCode, errMsg, errorInfo);
    }

    public static JSONObject buildOK(String fetchModel, JSONObject jsonObject) {
        return (JSONObject) trade.getobjresult(390, 1, fetchModel, jsonObject);
    }

    public static JSONObject buildRequestResponse(String brokerId, int errorCode, String errorMsg, JSONObject jsonObject) {
        return (JSONObject) trade.getobjresult(391, 1, brokerId, errorCode, errorMsg, jsonObject);
    }
}
