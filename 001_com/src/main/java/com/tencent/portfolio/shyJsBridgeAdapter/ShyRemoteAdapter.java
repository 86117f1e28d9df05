/*
 * Answers the bridge action getRemoteControlData by looking up a caller-supplied key in the extra
 * JSON held by RemoteControlAgentCenter and returning the value inside a status/data JSON string.
 * handleInvoke rejects empty params and hands the recognised action to getRemoteControlJson. That
 * method parses the key, reads the shared JSON and turns every parse error, empty key, missing
 * source object or exception into one fixed invalid-params failure string.
 */
package com.tencent.portfolio.shyjsbridgeadapter;

import android.text.TextUtils;

import com.example.funcshymodule.bridge.JsbridgeBaseAdapter;
import com.example.funcshymodule.bridge.JsbridgeConstant;
import com.example.funcshymodule.bridge.JsbridgeLog;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

import org.json.JSONObject;

public class ShyRemoteAdapter extends JsbridgeBaseAdapter {

    @Override
    public boolean canHandle(String action) {
        if ( "getRemoteControlData".equals( action ) ) {
            return true;
        }
        return false;
    }

    @Override
    public String handleInvoke( String viewIdStr, String action, String paramStr, String webHash ) {
        // Default answer, kept for empty params and for any action other than
        // getRemoteControlData.
        String resultJson = JsbridgeConstant.buildResult( "fail", "invalid params", null);
        if (TextUtils.isEmpty( paramStr )) {
            return resultJson;
        }

        if ("getRemoteControlData".equals( action )) {
            resultJson = getRemoteControlJson(paramStr);
        }

        JsbridgeLog.log("JsbridgeBaseAdapter", "invokeHandler result:" + resultJson);
        return resultJson;

    }

    private String getRemoteControlJson(String paramStr) {
        if(paramStr == null) {
            return "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
        }
        
        String key = null;
        try {
            JSONObject object = new JSONObject(paramStr);
            // optString yields an empty string when "key" is absent, so a missing key and an empty
            // key both fail below.
            key = object.optString("key");
            if(TextUtils.isEmpty(key)){
                return "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
            }
        }catch (Exception e) {
            e.printStackTrace();
            return "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
        }

        // 返回json
        JSONObject result = new JSONObject();
        try {
            JSONObject jsonObject = RemoteControlAgentCenter.getInstance().getExtraJson();
            if(jsonObject == null) {
                return "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
            }
            Object value = jsonObject.opt(key);
            result.put("status", "success");
            // An absent key still succeeds: opt gives null, so data becomes an empty string, e.g.
            // key "x" not in the extra JSON gives status success with data "".
            result.put("data",value == null?"":value);
        } catch (Exception e) {
            e.printStackTrace();
            return "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
        }
        return result.toString();
    }

}
