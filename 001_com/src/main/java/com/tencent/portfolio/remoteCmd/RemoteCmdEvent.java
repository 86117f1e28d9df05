/*
 * Parses a remote command message, a JSON object with a command string and an optional params
 * object.
 */
package com.tencent.portfolio.remoteCmd;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 远程指令对象
 */
public class RemoteCmdEvent {

    private JSONObject params;
    private String command;

    public RemoteCmdEvent(String message) {
        if (!TextUtils.isEmpty(message)) {
            // Invalid JSON is swallowed, leaving both fields null; a missing command reads as an
            // empty string.
            try {
                JSONObject json = new JSONObject(message);
                params = json.optJSONObject("params");
                command = json.optString("command");
            } catch (Exception e) {

            }
        }
    }

    /**
     * 远程指令
     */
    public String getCommand() {
        return command;
    }

    /**
     * 远程参数
     */
    public String getParam(String key) {
        // No params object gives null, and a missing key gives an empty string.
        if (params == null) {
            return null;
        }
        return params.optString(key);
    }
}
