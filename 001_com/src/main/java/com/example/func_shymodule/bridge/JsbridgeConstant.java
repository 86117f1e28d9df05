/*
 * Builds the JSON strings returned to JavaScript, each carrying a status and an errMsg field.
 */
package com.example.func_shymodule.bridge;

import android.text.TextUtils;

import org.json.JSONObject;

public class JsbridgeConstant {
    public static String failure() {
        return buildResult("fail","fail",null);
    }

    public static String success() {
        return buildResult("success","",null);
    }

    /**
     * When target is given, status and errMsg are written into the caller's object, replacing any
     * existing keys with those names. Null or empty arguments are written as empty strings.
     */
    public static String buildResult(String status,String msg, JSONObject target) {

        JSONObject jsonObject;
        if (target != null) {
            jsonObject = target;
        } else {
            jsonObject = new JSONObject();
        }

       // A JSONException from put is swallowed, and the object is serialized as it stands.
       try {
           status = TextUtils.isEmpty(status) ? "" : status;
           msg = TextUtils.isEmpty(msg) ? "" : msg;

           jsonObject.put("status", status);
           jsonObject.put("errMsg", msg);

       } catch(Exception e){

       }

       return jsonObject.toString();
    }

    public static String getSyncInvokeName() {
        return "SHYASyncInvoke";
    }
}
