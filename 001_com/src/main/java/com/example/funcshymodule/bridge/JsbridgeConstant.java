/*
 * Builds the JSON result strings that the bridge returns to pages.
 */
package com.example.funcshymodule.bridge;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Simple constant data.
 */
public class JsbridgeConstant {

    public static String failResult(){
        return buildResult("fail", "fail", null);
    }

    public static String successResult(){
        return buildResult("success", "", null);
    }

    /**
     * Writes status and errMsg into the given object, or into a new one when it is null, so fields
     * the caller already put are kept. Null or empty texts become "". For example, failResult
     * yields status "fail" and errMsg "fail".
     */
    public static String buildResult(String status, String errMsg, JSONObject result){
        if( result == null ){
            result = new JSONObject();
        }
        try {
            status = TextUtils.isEmpty(status) ? "" : status;
            errMsg = TextUtils.isEmpty(errMsg) ? "" : errMsg;

            result.put("status", status);
            result.put("errMsg", errMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public static String getSyncInvokeName() {
        return "SHYASyncInvoke";
    }

}
