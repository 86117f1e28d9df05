/*
 * Reads an on/off switch from the agent center's extra JSON, falling back to a caller default.
 */
package com.tencent.portfolio.remotecontrol.module;

import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

import org.json.JSONObject;

public class RemoteDynamicParser {
    /**
     * The key must map to an object with an int "switch". 0 gives false and 1 gives true. Any
     * other number, a missing key, a non-object value, or an exception from getInt or a null JSON
     * returns def. For example, {"k":{"switch":2}} returns def.
     */
    public static boolean getSwitchValue(String key, boolean def) {
        try {
            JSONObject dynamicData = RemoteControlAgentCenter.getInstance().getExtraJson();
            if (dynamicData.has(key) && dynamicData.optJSONObject(key) != null) {
                int switchValue = dynamicData.optJSONObject(key).getInt("switch");
                if (switchValue == 0) {
                    return false;
                }
                if (1 == switchValue) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }
}
