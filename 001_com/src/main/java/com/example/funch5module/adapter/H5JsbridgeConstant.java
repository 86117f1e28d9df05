/*
 * Builds the JSON strings sent back to pages as callback results, each holding a status and an
 * errMsg field.
 */
package com.example.funch5module.adapter;

import android.text.TextUtils;

import org.json.JSONObject;

public class H5JsbridgeConstant {

    /**
     * H5失败回调的默认数据
     */
    public static String getFailResult() {
        return buildResult("fail", "fail", null);
    }

    /**
     * H5成功回调的默认数据
     */
    public static String getSuccessResult() {
        return buildResult("success", "", null);
    }


    /**
     * 根据状态值和errMsg构建回调数据
     */
    public static String buildResult(String status, String errMsg, JSONObject result) {
        // A passed-in object is modified in place, and its status and errMsg keys are overwritten.
        // For example, buildResult("success", "", null) gives a new object with status "success"
        // and an empty errMsg. Null or empty status and errMsg become "".
        if (result == null) {
            result = new JSONObject();
        }
        String statusKey = "status";
        String errMsgKey = "errMsg";
        try {
            if (TextUtils.isEmpty(status))
                status = "";
            if (TextUtils.isEmpty(errMsg))
                errMsg = "";
            result.put(statusKey, status);
            result.put(errMsgKey, errMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
