/*
 * Builds the JSON envelopes sent back to web pages: err_msg is the function name plus an ":ok",
 * ":fail" or ":cancel" suffix, and err_code is a string, "0" on success and "-1" by default
 * otherwise. The build methods always create a new object, while appendOK and append write into
 * the object passed in and create one only when given null.
 */
package com.tencent.portfolio.tradex.hs.webapi;

import android.text.TextUtils;

import com.tencent.portfolio.tradex.util.TradeJson;

import org.json.JSONObject;

public class WebApiResponse {

    private static final String DEFAULT_ERR_CODE = "-1";

    public static JSONObject buildOK(String functionName) {
        return buildOK(functionName, null);
    }

    /**
     * For buildOK("changeBroker", r) the result is
     * {"err_msg":"changeBroker:ok","err_code":"0","data":r}; a null result leaves out the data
     * key.
     */
    public static JSONObject buildOK(String functionName, JSONObject result) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("err_msg", functionName + ":ok");
            jsonObject.put("err_code", "0");
            if (result != null) {
                jsonObject.put("data", result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Unlike buildOK, the status fields go into the caller's own object at top level rather than
     * nesting it under data, and that same object is returned.
     */
    public static JSONObject appendOK(String functionName, JSONObject result) {
        if (result == null) {
            result = new JSONObject();
        }
        TradeJson.putString(result, "err_msg", functionName + ":ok");
        TradeJson.putString(result, "err_code", "0");
        return result;
    }

    public static JSONObject buildFail(String functionName) {
        return buildFail(functionName, null);
    }

    public static JSONObject buildFail(String functionName, String errDesc) {
        return buildFail(functionName, DEFAULT_ERR_CODE, errDesc);
    }

    /**
     * A null errCode falls back to "-1"; a null or empty errDesc leaves err_desc out entirely.
     */
    public static JSONObject buildFail(String functionName, String errCode, String errDesc) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("err_msg", functionName + ":fail");
            jsonObject.put("err_code", null == errCode ? DEFAULT_ERR_CODE : errCode);
            if (!TextUtils.isEmpty(errDesc)) {
                jsonObject.put("err_desc", errDesc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Shares err_code "-1" with buildFail, so a page can tell a cancel from a failure only by the
     * err_msg suffix.
     */
    public static JSONObject buildCancel(String functionName, String errDesc) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("err_msg", functionName + ":cancel");
            jsonObject.put("err_code", DEFAULT_ERR_CODE);
            if (!TextUtils.isEmpty(errDesc)) {
                jsonObject.put("err_desc", errDesc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject append(JSONObject jsonObject, String key, String value) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        TradeJson.putString(jsonObject, key, value);
        return jsonObject;
    }
}
